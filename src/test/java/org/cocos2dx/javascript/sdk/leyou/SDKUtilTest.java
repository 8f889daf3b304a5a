/*
 * Checks SDKUtil's behaviour as the game sees it, through two logs. One is the lines under
 * system.out, from QdSdk and VivoAd. The other is the scripts under Cocos2dxJavascriptJavaBridge,
 * which the bridge stub logs instead of running. Each test starts a fresh AppActivity with VivoAd
 * reset, calls SDKUtil, and then runs the main looper, where the vivo stubs post their callbacks.
 * consent accepts the dialog and passes one second so the delayed reward video load runs. failNext
 * makes the next stubbed init or load fail with the given code.
 */
package org.cocos2dx.javascript.sdk.leyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellalia.sdk.VivoAd;
import com.vivo.mobilead.manager.VivoAdManager;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls to SDKUtil, with AppActivity started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class SDKUtilTest {
    /**
     * Set by the latest start(); a test that calls start() again replaces it.
     */
    private Activity activity;

    @Before
    public void freshSdk() throws Exception {
        // Clears VivoAd's private singleton by reflection, so each test builds a new one.
        // Otherwise the instance from an earlier test in this class would be reused.
        Field instance = VivoAd.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The init flag is a separate static, so it is cleared on its own.
        VivoAd.isInit = false;
        // Drops any failure code that an earlier test set but never used, so it can't fail this
        // test's first init or load.
        VivoAdManager.takeFailure();
        start();
    }

    @Test
    public void acceptInitialisesVivoAndPreloadsARewardVideoASecondLater() {
        // Each load line this file counts contains posId, so zero here means nothing loaded while
        // the dialog waited.
        assertEquals(0, sdkLogs("posId").size());
        press(DialogInterface.BUTTON_POSITIVE);
        // The logged app id is the value from Contants.
        assertEquals(1, sdkLogs("initSDK appid........... your-vivo-media-id").size());
        assertEquals(1, sdkLogs("vivo initSDK suceess").size());
        // The reward video load is delayed: there is none right after init succeeds, and there is
        // one after a second passes.
        assertEquals(0, sdkLogs("loadVideo posId").size());
        passSecond();
        assertEquals(1, sdkLogs("loadVideo posId").size());
    }

    @Test
    public void nothingLoadsBeforeConsent() {
        // Every ad call before consent is dropped: no load happens and no script reaches the game.
        SDKUtil.showRewardVideoAd();
        SDKUtil.showInterAd();
        SDKUtil.showFullVideoAd();
        SDKUtil.showBanner();
        idle();
        assertEquals(0, sdkLogs("posId").size());
        assertEquals(0, game().size());
    }

    @Test
    public void refusingConsentFinishesTheActivityAndExits() {
        // Refusing ends the process with status 0 and finishes the activity, and vivo is never
        // initialised.
        assertExits(() -> press(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
        assertEquals(0, sdkLogs("initSDK appid").size());
    }

    @Test
    public void initErrorStillLoadsTheVideoOnlyFor402133() {
        // Init fails with 402133, yet the reward video still loads.
        VivoAdManager.failNext(402133);
        consent();
        assertEquals(1, sdkLogs("vivo initSDK failed").size());
        assertEquals(1, sdkLogs("loadVideo posId").size());

        // Clears the logs so the second half counts only its own lines; start() builds a new
        // activity and dialog.
        ShadowLog.clear();
        // Any other code, here 500, stops the load after a failed init.
        VivoAdManager.failNext(500);
        start();
        consent();
        assertEquals(1, sdkLogs("vivo initSDK failed").size());
        assertEquals(0, sdkLogs("loadVideo posId").size());
    }

    @Test
    public void rewardVideoPlaysThePreloadedVideoAndReloadsOnClose() {
        consent();
        // Two quick calls while the video is ready queue two shows; the video plays once.
        SDKUtil.showRewardVideoAd();
        SDKUtil.showRewardVideoAd();
        idle();
        // One show sends a track line that carries ecpm 0.0, then the ecpm value, then begin, then
        // complete, and the second queued show sends nothing.
        assertEquals(List.of("cc.game.emit(\"track\", \"ad_ecpm|view_ecpm:0.0:4\")",
                "cc.game.emit(\"ecpmValue\", 0.0)",
                "cc.game.emit(\"beginPlaySP\")",
                "cc.game.emit(\"spComplete\")"), game());
        // The two loads are the preload after consent and the reload after the video closed.
        assertEquals(2, sdkLogs("loadVideo posId").size());
        assertEquals(2, sdkLogs("vivo VideoAd onAdReady").size());
    }

    @Test
    public void rewardVideoRequestWhileLoadingShowsToastAndIsDropped() {
        // Accepts without passing the second, so no video is preloaded and the first call starts
        // its own load.
        press(DialogInterface.BUTTON_POSITIVE);
        SDKUtil.showRewardVideoAd();
        // This call comes while that load runs, so it gets the toast and is dropped.
        SDKUtil.showRewardVideoAd();
        idle();
        assertEquals("广告正在加载中...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, game("beginPlaySP").size());
        // The first load, then the reload after the one video closed: the dropped request loads none.
        assertEquals(2, sdkLogs("loadVideo posId").size());
    }

    @Test
    public void failedLoadSendsLdSPFailByWhetherAVideoHasBegun() {
        press(DialogInterface.BUTTON_POSITIVE);
        // The load that the next call starts fails with 3000.
        VivoAdManager.failNext(3000);
        SDKUtil.showRewardVideoAd();
        idle();
        // Before any video has begun, the failure argument is 1000|2000.
        assertEquals(List.of("cc.game.emit(\"ldSPFail\", \"1000|2000\")"), game());

        // Marks a video as begun, which turns the failure argument into 1000|1000.
        SDKUtil.onRewardAdBegin(0, "", "", "1");
        VivoAdManager.failNext(3000);
        SDKUtil.showRewardVideoAd();
        idle();
        assertEquals(1, game("ldSPFail\", \"1000|1000").size());
    }

    @Test
    public void interstitialShowsWhenReadyAndLoadsTheNextAfterClose() {
        consent();
        SDKUtil.showInterAd();
        idle();
        assertEquals(1, sdkLogs("vivo inter onAdShow").size());
        // The second load is the next ad, requested after the shown ad closed.
        assertEquals(2, sdkLogs("loadInterAd posId").size());
        // Two quick calls while the next ad is ready queue two shows; it shows once.
        SDKUtil.showInterAd();
        SDKUtil.showInterAd();
        idle();
        assertEquals(2, sdkLogs("vivo inter onAdShow").size());
        // Of the two queued shows only one plays, and one more load follows its close.
        assertEquals(3, sdkLogs("loadInterAd posId").size());
    }

    @Test
    public void fullVideoShowsAndCloseTellsTheGame() {
        consent();
        SDKUtil.showFullVideoAd();
        idle();
        assertEquals(1, sdkLogs("vivo full video onAdShow").size());
        // As with the interstitial, one load precedes the show and one follows its close.
        assertEquals(2, sdkLogs("loadFullScreenVideo posId").size());
        SDKUtil.showFullVideoAd();
        SDKUtil.showFullVideoAd();
        idle();
        assertEquals(2, sdkLogs("vivo full video onAdShow").size());
        // Closing is reported to the game as closeVideoAd, which is the only script this test
        // sees.
        SDKUtil.closeFullVideoAd();
        idle();
        assertEquals(List.of("cc.game.emit(\"closeVideoAd\")"), game());
    }

    @Test
    public void openVideoShowsTheFullScreenVideo() {
        consent();
        // This call ends in the same full-screen video show as showFullVideoAd.
        SDKUtil.showOpenVideo();
        idle();
        assertEquals(1, sdkLogs("vivo full video onAdShow").size());
    }

    @Test
    public void bannerShowsAtTheBottomAndCloses() {
        consent();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // Closing with no banner shown adds or removes nothing.
        SDKUtil.closeBanner();
        idle();
        assertEquals(before, content.getChildCount());

        SDKUtil.showBanner();
        idle();
        // The banner overlay is the child added after the existing ones, anchored to the bottom
        // centre by default.
        View overlay = content.getChildAt(before);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) overlay.getLayoutParams()).gravity);
        // The id is spelled as the layout names it; id() looks it up at run time.
        ViewGroup container = overlay.findViewById(id("bennerAd_overly"));
        // The container holds exactly the stub's one banner view.
        assertEquals(1, container.getChildCount());
        SDKUtil.closeBanner();
        idle();
        // Closing removes everything inside the overlay.
        assertEquals(0, ((ViewGroup) overlay).getChildCount());
    }

    @Test
    public void bannerSitsAtTheTopWithLocationTop() {
        // Sets the manifest meta-data banner_location to top, as an app would, before the banner
        // is shown.
        Bundle metaData = new Bundle();
        metaData.putString("banner_location", "top");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        consent();
        SDKUtil.showBanner();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the last child added.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) overlay.getLayoutParams()).gravity);
    }

    @Test
    public void trackingReachesQdSdkAndAnAdClickTellsTheGame() {
        // Each tracking call reaches QdSdk, which only logs it; the logged text shows which
        // arguments get through.
        SDKUtil.trackingRegister("{}");
        SDKUtil.trackingLogin();
        SDKUtil.trackingEvent("level_up");
        // The third argument doesn't appear, because QdSdk's method takes two.
        SDKUtil.trackingSetAdShow("vivo", "1", "x");
        SDKUtil.trackingsetAdClick("vivo", "0");
        SDKUtil.trackEvent("stage", "3");
        assertEquals(1, sdkLogs("QdSdk trackingRegister").size());
        assertEquals(1, sdkLogs("QdSdk trackingLogin").size());
        assertEquals(1, sdkLogs("QdSdk trackingEvent........... level_up").size());
        assertEquals(1, sdkLogs("QdSdk trackingSetAdShow........... vivo 1").size());
        assertEquals(1, sdkLogs("QdSdk trackingsetAdClick........... vivo 0").size());
        assertEquals(1, sdkLogs("QdSdk trackEvent........... stage 3").size());

        // A click both sends a track script to the game and reaches QdSdk as an ad click with the
        // source and the type.
        SDKUtil.onRewardAdClick("src", "reward");
        idle();
        assertEquals(List.of("cc.game.emit(\"track\", \"tap_ad|view_reason:1:2\")"), game());
        assertEquals(1, sdkLogs("QdSdk trackingsetAdClick........... src reward").size());
    }

    @Test
    public void channelIsVivo() {
        assertEquals("vivo", SDKUtil.getChannel());
    }

    @Test
    public void onExitEndsTheGame() {
        consent();
        // Exits with status 0 and leaves the activity finishing.
        assertExits(SDKUtil::onExit);
        assertTrue(activity.isFinishing());
    }

    /** Android starts AppActivity, then the game asks for consent. */
    private void start() {
        // setup() runs the activity from onCreate to visible; finishCheck then asks for consent,
        // and idle() lets the dialog show.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SDKUtil.finishCheck();
        idle();
    }

    private void consent() {
        // Accepts, then moves the clock one second so the delayed reward video preload runs.
        press(DialogInterface.BUTTON_POSITIVE);
        passSecond();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted, such as the stubbed vivo init answer.
        idle();
    }

    private static void passSecond() {
        // Moves the paused looper's clock on and runs the tasks that fall due, such as the
        // one-second preload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void idle() {
        // Runs only the tasks already due; delayed tasks wait for passSecond.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        // getIdentifier returns 0 when the app's resources have no id of that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static List<String> sdkLogs(String part) {
        // This is QdSdk.TAG's value, and VivoAd's lines are found under it too.
        return logs("system.out", part);
    }

    private static List<String> game() {
        // Every script sent to the game, in order; the empty part matches all of them.
        return logs("Cocos2dxJavascriptJavaBridge", "");
    }

    private static List<String> game(String part) {
        return logs("Cocos2dxJavascriptJavaBridge", part);
    }

    private static List<String> logs(String tag, String part) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, so a short part such as posId counts every matching line.
            if (item.msg.contains(part)) found.add(item.msg);
        }
        return found;
    }

    /** Runs the action with System.exit caught, so the test JVM goes on. */
    private static void assertExits(Runnable action) {
        // Swaps in a SecurityManager that turns System.exit into a SecurityException, so the test
        // can check the status and the JVM keeps running; the old manager is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only when the action returned without exiting.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
