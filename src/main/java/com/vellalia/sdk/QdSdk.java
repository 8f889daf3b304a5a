/*
 * Routes the game's ad requests to the VivoAd singleton, and logs the tracking calls under TAG
 * without sending them anywhere. init must run first: it keeps the activity that onExit later
 * finishes, and it initialises VivoAd with that activity. The splash call and the full-screen
 * video call both reach VivoAd's full-screen video.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * 渠道 SDK，vivo 渠道的广告都交给 VivoAd
 */
public class QdSdk {
	/**
	 * Set by init for onExit, and null until init runs.
	 */
	private static Activity mActivity;
	private static QdSdk instance = null;
	/**
	 * The tests find log lines under this tag's value.
	 */
	public static String TAG = "system.out";

	/**
	 * 获取对象的方法
	 */
	public static QdSdk getInstance() {
		if (instance == null) {
			synchronized (QdSdk.class) {
				instance = new QdSdk();
			}
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Activity activity) {
		Log.i(TAG, "------->>>>>>>>QdSdk init........... ");
		mActivity = activity;
		VivoAd.getInstance().init(activity);
	}

	public void showInterAd() {
		VivoAd.getInstance().showInterAd();
	}

	public void showFullVideoAd() {
		VivoAd.getInstance().showFullScreenVideoAd();
	}

	public void showRewardVideoAd(RewardVideoCallback callback) {
		VivoAd.getInstance().showVideo(callback);
	}

	/**
	 * 开屏视频，vivo 渠道用全屏视频播放
	 */
	public void showSplash(boolean isVideo) {
		Log.i(TAG, "------->>>>>>>>showSplash........... " + isVideo);
		// isVideo changes only the log line: either value plays VivoAd's full-screen video.
		VivoAd.getInstance().showFullScreenVideoAd();
	}

	public void showBanner() {
		VivoAd.getInstance().showBannerAd();
	}

	public void closeBanner() {
		VivoAd.getInstance().closeBanner();
	}

	public void trackingRegister() {
		// This tracking call and the ones below only write a log line.
		Log.i(TAG, "------->>>>>>>>QdSdk trackingRegister........... ");
	}

	public void trackingLogin() {
		Log.i(TAG, "------->>>>>>>>QdSdk trackingLogin........... ");
	}

	public void trackingEvent(String data) {
		Log.i(TAG, "------->>>>>>>>QdSdk trackingEvent........... " + data);
	}

	public void trackingSetAdShow(String type, String isRewardedVideo) {
		Log.i(TAG, "------->>>>>>>>QdSdk trackingSetAdShow........... " + type + " " + isRewardedVideo);
	}

	public void trackingsetAdClick(String type, String isRewardedVideo) {
		Log.i(TAG, "------->>>>>>>>QdSdk trackingsetAdClick........... " + type + " " + isRewardedVideo);
	}

	public void trackEvent(String type, String content) {
		Log.i(TAG, "------->>>>>>>>QdSdk trackEvent........... " + type + " " + content);
	}

	/**
	 * 退出游戏
	 */
	public void onExit() {
		Log.i(TAG, "------->>>>>>>>QdSdk onExit........... ");
		// Needs init to have run, or mActivity is null here. The activity is marked finishing
		// before the process ends with status 0.
		mActivity.finish();
		System.exit(0);
	}
}
