/*
 * Stand-in for the vivo ad SDK's banner. A load hands over a placeholder view, a solid
 * orange strip with the word 广告 (ad), then reports it shown; all callbacks are posted.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final VivoAdError error = VivoAdManager.takeFailure();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                TextView view = new TextView(activity);
                view.setText("广告");
                view.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.rgb(255, 165, 0));
                listener.onAdReady(view);
                listener.onAdShow();
            }
        });
    }
}
