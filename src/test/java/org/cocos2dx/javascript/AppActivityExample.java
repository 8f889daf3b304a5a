/*
 * Runs one start of the game under Robolectric and prints what happens. The activity starts, the
 * game asks for consent, the player accepts, and then each ad call and one tracking call of
 * SDKUtil runs once. Tasks that the stubs post to the main looper run only when idle() is called,
 * so each call is followed by one.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.javascript.sdk.leyou.SDKUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start's example, not a test: Android starts AppActivity, then the game and the player do
 * their part. Run it with mvn -B -ntp test -Dtest=AppActivityExample; the log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {
    @Test
    public void run() {
        // Sends every log line to stdout, so the SDK lines and the bridge lines show what each
        // step did.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        // This is the game's call that asks for consent; the dialog appears once the looper idles.
        SDKUtil.finishCheck();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog shows: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        System.out.println("player presses 同意");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reward video preload is due one second after consent, so the clock is moved on a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        System.out.println("getChannel returns " + SDKUtil.getChannel());
        SDKUtil.showBanner();
        idle();
        SDKUtil.showInterAd();
        idle();
        SDKUtil.showFullVideoAd();
        idle();
        SDKUtil.showOpenVideo();
        idle();
        SDKUtil.showRewardVideoAd();
        idle();
        SDKUtil.closeFullVideoAd();
        idle();
        SDKUtil.trackEvent("level", "1");
        SDKUtil.closeBanner();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
