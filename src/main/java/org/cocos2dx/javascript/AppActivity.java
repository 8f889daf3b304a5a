/*
 * Starts the game's activity and hands it to SDKUtil.initSDK after the engine's onCreate has run.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.sdk.leyou.SDKUtil;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主窗口
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKUtil.initSDK(this);
	}
}
