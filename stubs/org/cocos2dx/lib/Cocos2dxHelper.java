/*
 * Stand-in for the Cocos2d-x engine's helper: it only keeps the running Cocos2dxActivity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
