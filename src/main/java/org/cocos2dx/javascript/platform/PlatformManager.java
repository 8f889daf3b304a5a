/*
 * Sends native events to the game's JavaScript. It builds a cc.game.emit call and evaluates it on
 * the engine's GL thread through the running activity, which must be a Cocos2dxActivity because of
 * the cast. Each public method picks an event name and passes an argument that is already written
 * as a JavaScript literal.
 */
package org.cocos2dx.javascript.platform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 通知游戏 JS：cc.game.emit("事件名", 参数)
 */
public class PlatformManager {
	private static PlatformManager instance = null;

	/**
	 * 获取对象的方法
	 */
	public static PlatformManager getInstance() {
		if (instance == null) {
			synchronized (PlatformManager.class) {
				instance = new PlatformManager();
			}
		}
		return instance;
	}

	public void closeVideoAd() {
		emit("closeVideoAd", null);
	}

	public void ecpmValue(float ecpm) {
		emit("ecpmValue", String.valueOf(ecpm));
	}

	public void ldSPFail(String code) {
		emit("ldSPFail", "\"" + code + "\"");
	}

	public void beginPlaySP() {
		emit("beginPlaySP", null);
	}

	public void spComplete() {
		emit("spComplete", null);
	}

	public static void track(String data) {
		emit("track", "\"" + data + "\"");
	}

	/**
	 * 在 GL 线程执行 JS
	 */
	private static void emit(String name, String arg) {
		// The argument is pasted in as it is, so callers quote strings themselves. Examples:
		// ldSPFail("1000|2000") gives cc.game.emit("ldSPFail", "1000|2000"), ecpmValue(0.0f) gives
		// cc.game.emit("ecpmValue", 0.0), and a null arg gives cc.game.emit("closeVideoAd").
		final String script = "cc.game.emit(\"" + name + "\"" + (arg == null ? "" : ", " + arg) + ")";
		((Cocos2dxActivity) Cocos2dxHelper.getActivity()).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}
}
