/*
 * Bridges the game layer and the QdSdk advertising and tracking SDK through static methods that
 * share one stored activity and a main flag. initSDK must run first to store the activity.
 * finishCheck then posts a message that shows the privacy dialog. Accepting it posts a second
 * message that initializes the SDK, while refusing it ends the process. Later calls forward
 * tracking and ad requests to the SDK. Reward-video callbacks are turned into status strings that
 * callGameFunc converts into PlatformManager notifications, with isPlaySP tracking whether a video
 * has started.
 */
package org.cocos2dx.javascript.sdk.leyou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellalia.sdk.Contants;
import com.vellalia.sdk.QdSdk;
import com.vellalia.sdk.RewardVideoCallback;
import com.vellalia.sdk.floatutils.PrivacyUserSDK;
import com.vellalia.sdk.floatutils.listener.PrivacyListener;

import org.cocos2dx.javascript.platform.PlatformManager;

/**
 * 调用SDK类
 */

public class SDKUtil {
    private static final String MSG_REWARD_FAILED = "ad_reward_failed";
    private static final String MSG_REWARD_FINISHED = "ad_reward_finished";
    private static Activity mActivity;

    /**
     * Message codes for mHandler; INIT_SDK is only sent from the privacy dialog's accept callback,
     * so initialization always follows acceptance.
     */
    private static final int SHOW_PP = 0;
    private static final int INIT_SDK = 1;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case SHOW_PP:                       //显示隐私政策窗口
                    showPP();
                    break;
                case INIT_SDK:                      //初始化SDK
                    QdSdk.getInstance().init(mActivity);
                    break;
            }
        }
    };

    private static String TAG = "system.out";

    /**
     * True between a reward video's start and its close; callGameFunc reads it to choose the
     * failure code, giving "1000|1000" after start and "1000|2000" before it.
     */
    private static boolean isPlaySP = false;

    /**
     * 初始化主窗口
     * @param activity 主窗口
     */
    public static void initSDK(Activity activity){
        Log.i(TAG,"------->>>>>>>>initSDK............ ");
        // Must happen before finishCheck, because showPP and the INIT_SDK branch both use this
        // activity.
        mActivity = activity;
    }

    /**
     * 完成启动检测，显示隐私政策
     */
    public static void finishCheck(){
        Log.i(TAG,"------->>>>>>>>finishCheck............ ");
        // Posting rather than calling showPP directly moves the dialog onto the handler's thread.
        mHandler.sendEmptyMessage(SHOW_PP);
    }

    /**
     * 显示隐私政策
     */
    private static void showPP() {
        PrivacyUserSDK.showPrivacyDialog(mActivity, new PrivacyListener() {
            @Override
            public void refused() {
                // Refusing finishes the activity and exits the process, so the SDK is never
                // initialized.
                mActivity.finish();
                System.exit(0);
            }

            @Override
            public void accept() {
                // Initialization is posted through the handler again instead of running inside the
                // listener.
                mHandler.sendEmptyMessage(INIT_SDK);
            }
        });
    }

    public static void trackingRegister(String data){
        Log.i(TAG,"------->>>>>>>>trackingRegister........... ");
        QdSdk.getInstance().trackingRegister();
    }

    public static void trackingLogin(){
        Log.i(TAG,"------->>>>>>>>trackingLogin........... ");
        QdSdk.getInstance().trackingLogin();
    }

    public static void trackingEvent(String data){
        QdSdk.getInstance().trackingEvent(data);
    }

    public static void trackingSetAdShow(String type,String isRewardedVideo,String data){
        // Only type and isRewardedVideo are passed to the SDK; data is not forwarded.
        QdSdk.getInstance().trackingSetAdShow(type,isRewardedVideo);
    }

    public static void trackingsetAdClick(String type,String isRewardedVideo){
        QdSdk.getInstance().trackingsetAdClick(type,isRewardedVideo);
    }

    public static void trackEvent(String type,String content){
        QdSdk.getInstance().trackEvent(type,content);
    }

    public static void setSuperProperties(String data){

    }

    public static void onExit() {
        QdSdk.getInstance().onExit();
    }

    public static String getChannel(){
        Log.i(TAG,"------->>>>>>>>getChannel........... "+ Contants.CHANNEL);
        // Logs the SDK's channel constant, then returns it unchanged.
        return Contants.CHANNEL;
    }

    public static void showInterAd(){
        Log.i(TAG,"------->>>>>>>>showInterAd........... ");
        QdSdk.getInstance().showInterAd();
    }


    public static void showFullVideoAd(){
        Log.i(TAG,"------->>>>>>>>showFullVideoAd........... ");
        QdSdk.getInstance().showFullVideoAd();
    }

    public static void closeFullVideoAd() {
        Log.i(TAG,"------->>>>>>>>closeFullVideoAd........... ");
        PlatformManager.getInstance().closeVideoAd();
    }

    public static void showRewardVideoAd(){
        Log.i(TAG,"------->>>>>>>>showRewardVideoAd........... ");
        // The callback maps SDK events onto this class: start goes to onRewardAdBegin with ad type
        // "1", click to onRewardAdClick, completion to onRewardAdClose and error to
        // onRewardAdFailed, while load does nothing.
        QdSdk.getInstance().showRewardVideoAd(new RewardVideoCallback() {
            @Override
            public void videoLoad() {
            }

            @Override
            public void videoStart(double v, String s,String type) {
                // The double ecpm is narrowed to float here, so 12.345678901 becomes about
                // 12.345679.
                onRewardAdBegin((float)v,s,type,"1");
            }

            @Override
            public void videoClick(String s,String type) {
                onRewardAdClick(s,type);
            }

            @Override
            public void videoComplete() {
                onRewardAdClose();
            }

            @Override
            public void videoError(String s) {
                onRewardAdFailed();
            }
        });
    }

    public static void onRewardAdFinished() {
        Log.i(TAG,"------->>>>>>>>onRewardAdFinished........... ");
        callGameFunc("true");
    }

    public static void onRewardAdFailed() {
        Log.i(TAG,"------->>>>>>>>onRewardAdFailed........... ");
        callGameFunc("false");
    }

    public static void onRewardAdBegin(float ecpm,String source,String type,String ad_type) {
        Log.i(TAG,"------->>>>>>>>onRewardAdBegin...........ecpm: "+ecpm);
        // The flag is set before the platform is notified, so any later failure is reported as
        // happening mid-play.
        isPlaySP = true;

        trackingSetAdShow(source,type,ad_type);

        // The ecpm is embedded in the tracked string, so 5.0 produces "ad_ecpm|view_ecpm:5.0:4".
        PlatformManager.track("ad_ecpm|view_ecpm:"+ecpm+":4");
        PlatformManager.getInstance().ecpmValue(ecpm);

        callGameFunc("begin");
    }

    public static void onRewardAdClose() {
        Log.i(TAG,"------->>>>>>>>onRewardAdClose........... ");
        callGameFunc("close");
    }

    public static void onRewardAdClick(String source, String type) {
        Log.i(TAG,"------->>>>>>>>onRewardAdClick........... ");
        PlatformManager.track("tap_ad|view_reason:1:2");

        trackingsetAdClick(source, type);

        callGameFunc("click");
    }



    /*
     * 根据激励视频状态通知平台
     */
    private static void callGameFunc(String res) {
        // Dispatches on the status string; "true" and "click" reach no platform call.
        if(res.equals("false")){
            if(isPlaySP){
                Log.e("ldSPFail", "1000");
                PlatformManager.getInstance().ldSPFail("1000|1000");
            }else{
                Log.e("ldSPFail", "2000");
                PlatformManager.getInstance().ldSPFail("1000|2000");
            }
        }else if(res.equals("true")){
            // 无操作
        }else if(res.equals("begin")){
            PlatformManager.getInstance().beginPlaySP();
        }else if(res.equals("close")){
            // Clearing the flag here means a failure on the next video, before it starts, reports
            // "1000|2000".
            isPlaySP = false;
            PlatformManager.getInstance().spComplete();
        }
    }

    public static void showOpenVideo() {
        Log.i(TAG,"------->>>>>>>>showOpenVideo........... ");
        // Asks the SDK for a splash ad, passing true as its only argument.
        QdSdk.getInstance().showSplash(true);
    }

    public static void showBanner() {
        Log.i(TAG,"------->>>>>>>>showBanner........... ");
        QdSdk.getInstance().showBanner();
    }

    public static void closeBanner() {
        Log.i(TAG,"------->>>>>>>>closeBanner........... ");
        // Counterpart of showBanner, forwarded to the SDK unchanged.
        QdSdk.getInstance().closeBanner();
    }

}
