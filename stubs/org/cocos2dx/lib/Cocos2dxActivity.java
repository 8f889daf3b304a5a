/*
 * Stand-in for the Cocos2d-x engine's activity: a plain Activity with no GL view. It has no GL
 * thread, so runOnGLThread runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
