/*
 * Shows a consent dialog and turns the player's choice into a PrivacyListener call: 同意 calls
 * accept and 拒绝 calls refused. Because setCancelable(false) is set, the back key and taps outside
 * the dialog don't close it, so the dialog ends only through a button.
 */
package com.vellalia.sdk.floatutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vellalia.sdk.floatutils.listener.PrivacyListener;

/**
 * 隐私政策窗口
 */
public class PrivacyUserSDK {
	/**
	 * 显示隐私政策窗口，不可取消，只能同意或拒绝
	 */
	public static void showPrivacyDialog(Activity activity, final PrivacyListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle("隐私政策")
				.setMessage("请阅读并同意隐私政策后开始游戏。")
				.setCancelable(false)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.accept();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.refused();
					}
				})
				.show();
	}
}
