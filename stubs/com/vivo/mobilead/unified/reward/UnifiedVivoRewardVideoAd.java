/*
 * Stand-in for the vivo ad SDK's reward video. A load answers ready; a show answers as a
 * player who watches to the end and closes. Callbacks are posted.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        final VivoAdError error = VivoAdManager.takeFailure();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) listener.onAdFailed(error);
                else listener.onAdReady();
            }
        });
    }

    /**
     * Plays nothing: one posted task fires show, start, reward and close together, where vivo's
     * SDK spreads them over real playback.
     */
    public void showAd(Activity activity) {
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) mediaListener.onVideoStart();
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }
}
