/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge: there is no JS engine, so a script that
 * the game would receive is logged under this class's name.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
