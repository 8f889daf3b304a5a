/*
 * Stand-in for the vivo ad SDK's manager. init answers suceess(), posted on the main looper. failNext is the stand-in's
 * only switch, for a test's own call: the next init or load then fails with that code.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private static Integer failCode;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, final VInitCallback callback) {
        final VivoAdError error = takeFailure();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) callback.failed(error);
                else callback.suceess();
            }
        });
    }

    /** Test-only: the next init or load fails with this code. */
    public static void failNext(int code) {
        failCode = code;
    }

    public static VivoAdError takeFailure() {
        VivoAdError error = failCode == null ? null : new VivoAdError(failCode);
        failCode = null;
        return error;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
