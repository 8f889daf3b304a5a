/*
 * Stand-in for the vivo ad SDK's interstitial, which also plays full-screen videos. A load
 * answers ready; a show answers as a player who watches and closes. All callbacks are posted.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final VivoAdError error = VivoAdManager.takeFailure();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) listener.onAdFailed(error);
                else listener.onAdReady(true);
            }
        });
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdClose();
            }
        });
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
