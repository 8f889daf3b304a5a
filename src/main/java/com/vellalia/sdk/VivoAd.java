/*
 * Wraps the vivo ad SDK as one shared object that loads and shows interstitial, full-screen video,
 * banner and rewarded video ads for an Activity. init must run first: it reads the banner position
 * from the app's meta-data and starts the SDK, and once init succeeds it preloads a rewarded video
 * after one second. Interstitial, full-screen and reward ads share one scheme: a show request uses
 * the loaded ad if ready, or else sets a pending flag and loads, and the ready callback then posts
 * the show. Every show and UI step is posted through one Handler, and a closed ad loads its
 * replacement.
 */
package com.vellalia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.VOpenLog;

public class VivoAd {
	public static boolean isInit = false;
	private static Activity mActivity;
	private static VivoAd instance = null;
	public static String TAG = "system.out";
	/**
	 * Message codes for mHandler; each show code has its own branch in handleMessage.
	 */
	private final int LOAD_AD = 0;
	private final int SHOW_INTER = 1;
	private final int SHOW_FULL_VIDEO = 2;
	private final int SHOW_REWARD = 3;
	private final int SHOW_BANNER = 4;
	private final int TIP = 5;

	private UnifiedVivoInterstitialAd mUnifiedVivoInterstitialAd;
	private UnifiedVivoInterstitialAd mUnifiedFullVideo;
    /**
     * 横竖屏标志
     */
	private String orientation = "landscape";
    /**
     * Banner overlay inflated by showCommoBanner and the container inside it that receives the ad
     * view; closeBanner empties the container's parent.
     */
    private ViewGroup mBanner_overly_container;
    private View mBanner_overly_view;
    private UnifiedVivoRewardVideoAd mUnifiedVivoRewardVideoAd;
    /**
     * Set by the reward listener's onAdReady and read by showVideo to decide between showing at
     * once and loading first.
     */
    private boolean isLoadVideo;
	private RewardVideoCallback mRewardVideoCallback;

	/**
	 * Ready flags are set only in each listener's onAdReady and cleared when a new load starts.
	 */
	private boolean isInterAdReady;
	private boolean isFullScreenVideoReady;
	
	/**
	 * Pending-show flags: set when a show was asked for before an ad was ready, and consumed by
	 * onAdReady so that the ad is shown right after it loads.
	 */
	private boolean isShowVideo;
	private boolean isInterAdShow;
	private boolean isFullScreenVideoShow;
	
	/**
	 * 视频广告加载是否结束，未结束时显示 loading 的 toast 提示
	 */
	private boolean isLoadComplete = true;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the instance.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler  = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted one second after SDK init, so a rewarded video is already loading before the
			// first showVideo call.
			case LOAD_AD:
				loadVideo();
				break;
			case SHOW_INTER:
				// A second show queued for the same ad finds the field already cleared and skips.
				if (mUnifiedVivoInterstitialAd != null) mUnifiedVivoInterstitialAd.showAd();
			    mUnifiedVivoInterstitialAd = null;
				break;
			case SHOW_BANNER:
				showCommoBanner();
				break;
			case SHOW_REWARD:
				// Clearing the field after showing means the next showVideo finds it null and
				// loads a fresh ad instead of reusing this one.
				if (mUnifiedVivoRewardVideoAd != null) mUnifiedVivoRewardVideoAd.showAd(mActivity);
			    mUnifiedVivoRewardVideoAd = null;
				break;
			case SHOW_FULL_VIDEO:
				if (mUnifiedFullVideo != null) mUnifiedFullVideo.showVideoAd(mActivity);
				mUnifiedFullVideo = null;
				break;
			case TIP:
				Toast.makeText(mActivity, "广告正在加载中...", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 获取对象的方法
	 */
	public static VivoAd getInstance() {
		// Creates the instance on first call; later calls return the same object, which holds all
		// ad state.
		if (instance == null) {
			synchronized (VivoAd.class) {
				instance = new VivoAd();
			}
		}
		return instance;
	}
	
	/**
	 * 初始化
	 */
	public void init(Activity activity) {
		mActivity = activity;
		try {
			// A missing banner_location key, or no meta-data at all, gives null, which counts as
			// "not top".
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			String location = appInfo.metaData != null ? appInfo.metaData.getString("banner_location") : null;
			// Only the value "top" keeps "landscape", which places the banner at the top; null or
			// any other value gives "portrait" and a bottom banner. If the package lookup throws,
			// the default "landscape" stays.
			if(!"top".equals(location)){
				orientation = "portrait";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println(orientation);
		// 初始化SDK
		initSDK();
	}

	/**
	 * 初始化 SDK
	 */
	private void initSDK() {
		Log.i(TAG, "------->>>>>>>>initSDK appid........... " + Contants.VIVO_AD_APPID);
		// The SDK reports success or failure later through the callback; on success the reward
		// preload is posted with a 1000 ms delay.
		VivoAdManager.getInstance().init(mActivity.getApplication(), Contants.VIVO_AD_APPID, new VInitCallback() {
			@Override
			public void suceess() {
				Log.i(TAG, "------->>>>>>>>vivo initSDK suceess........... ");
		    		mHandler.sendEmptyMessageDelayed(LOAD_AD, 1000);
			}

			@Override
			public void failed(VivoAdError e) {
				Log.i(TAG, "------->>>>>>>>vivo initSDK failed........... " + e);
				// 错误码 402133 时仍延迟加载广告
		    if(e.getCode() == 402133){
		    		mHandler.sendEmptyMessageDelayed(LOAD_AD, 1000);
		    }
			}
		});
		VOpenLog.setEnableLog(true); // 开启 SDK 日志
		// Set as soon as init is requested, before the callback reports; the load methods check
		// only this flag.
		isInit = true;
	}

	/**
	 * 插屏广告
	 */
	public void showInterAd() {
		// Example: on the first call the field is null, so the pending flag is set and a load
		// starts; onAdReady then posts SHOW_INTER, which shows the ad and clears the field, so the
		// next call loads again.
		if(mUnifiedVivoInterstitialAd != null && isInterAdReady){
			mHandler.sendEmptyMessage(SHOW_INTER);
		}else{
			isInterAdShow = true;
			loadInterAd();
		}
	}
	
	private void loadInterAd(){
		if(!isInit){
			return;
		}
		// Cleared so that a show request made during this load goes the pending route instead of
		// showing a half-loaded ad.
		isInterAdReady = false;
		Log.i(TAG, "------->>>>>>>>loadInterAd posId........... " + Contants.VIVO_AD_INTER_POSID);
		AdParams.Builder builder = new AdParams.Builder(Contants.VIVO_AD_INTER_POSID);
		mUnifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), new UnifiedVivoInterstitialAdListener() {

			@Override
			public void onAdReady(boolean isReady) {
				Log.i(TAG, ".........vivo inter onAdReady.........");
				isInterAdReady = true;
				if(isInterAdShow){
					isInterAdShow = false;
					mHandler.sendEmptyMessage(SHOW_INTER);
				}
			}

			@Override
			public void onAdFailed(VivoAdError advivoAdError) {
				Log.e(TAG, ".........vivo inter onAdFailed......... " + advivoAdError);
			}

			@Override
			public void onAdClick() {
				Log.i(TAG, ".........vivo inter onAdClick.........");
			}

			@Override
			public void onAdShow() {
				Log.i(TAG, ".........vivo inter onAdShow.........");
			}

			@Override
			public void onAdClose() {
				Log.i(TAG, ".........vivo inter onAdClosed.........");
				// Closing starts the next load, but with no pending flag set it is only kept ready
				// for the next showInterAd.
				loadInterAd();
			}
		});
		mUnifiedVivoInterstitialAd.loadAd();
	}
	
	/**
	 * 全屏视频
	 */
	public void showFullScreenVideoAd() {
		// Same ready-or-load-then-show scheme as the interstitial, with its own fields and flags.
		if(mUnifiedFullVideo != null && isFullScreenVideoReady){
			mHandler.sendEmptyMessage(SHOW_FULL_VIDEO);
		}else{
			isFullScreenVideoShow = true;
			loadFullScreenVideo();
		}
	}
	
	private void loadFullScreenVideo(){
		if(!isInit){
			return;
		}
		isFullScreenVideoReady = false;
		Log.i(TAG, "------->>>>>>>>loadFullScreenVideo posId........... " + Contants.VIVO_AD_FULL_VIDEO_POSID);
		AdParams.Builder builder = new AdParams.Builder(Contants.VIVO_AD_FULL_VIDEO_POSID);
		mUnifiedFullVideo = new UnifiedVivoInterstitialAd(mActivity, builder.build(), new UnifiedVivoInterstitialAdListener() {

			@Override
			public void onAdReady(boolean isReady) {
				Log.i(TAG, "------->>>>>>>>vivo full video onAdReady........... ");
				isFullScreenVideoReady = true;
				if(isFullScreenVideoShow){
					isFullScreenVideoShow = false;
					mHandler.sendEmptyMessage(SHOW_FULL_VIDEO);
				}
			}

			@Override
			public void onAdFailed(VivoAdError advivoAdError) {
				Log.e(TAG, "------->>>>>>>>vivo full video onAdFailed........... " + advivoAdError);
			}

			@Override
			public void onAdClick() {
				Log.i(TAG, "------->>>>>>>>vivo full video onAdClick........... ");
			}

			@Override
			public void onAdShow() {
				Log.i(TAG, "------->>>>>>>>vivo full video onAdShow........... ");
			}

			@Override
			public void onAdClose() {
				Log.i(TAG, "------->>>>>>>>vivo full video onAdClose........... ");
				loadFullScreenVideo();
			}

		});

		// Full-screen video uses the video variants of load and show on the same interstitial
		// class, matching showVideoAd in SHOW_FULL_VIDEO.
		mUnifiedFullVideo.loadVideoAd();
	}

	/**
	 * Banner
	 */
	public void showBannerAd() {
		mHandler.sendEmptyMessage(SHOW_BANNER);
	}
	
    private void showCommoBanner() {
        Log.i(TAG, "------->>>>>>>>showCommoBanner........... " + isInit);
        if(!isInit){
            return;
        }

        // Layout and view ids are looked up by name at run time, so the host app must provide
        // resources with these exact names.
        int banner_layout_id = mActivity.getResources().getIdentifier("banner_overly_layout", "layout", mActivity.getPackageName());
        int banner_overly_id = mActivity.getResources().getIdentifier("bennerAd_overly", "id", mActivity.getPackageName());
        mBanner_overly_view = mActivity.getLayoutInflater().inflate(banner_layout_id, null);
        FrameLayout.LayoutParams oFrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Example: banner_location "top" keeps "landscape", so gravity is TOP|CENTER; otherwise it
        // is BOTTOM|CENTER.
        if("portrait".equals(orientation)){
        	oFrameParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }else{
        	oFrameParams.gravity = Gravity.TOP | Gravity.CENTER;
        }
        // Each call inflates and adds another overlay above the Activity content.
        mActivity.addContentView(mBanner_overly_view, oFrameParams);
        mBanner_overly_container = mActivity.findViewById(banner_overly_id);

        Log.i(TAG, "------->>>>>>>>showCommoBanner posId........... " + Contants.VIVO_AD_BANNER_POSID);
        AdParams.Builder builder = new AdParams.Builder(Contants.VIVO_AD_BANNER_POSID);
        // The SDK rotates the banner every 30 seconds without further calls from here.
        builder.setRefreshIntervalSeconds(30); // 设置广告轮播时间
        UnifiedVivoBannerAd vivoBannerAd = new UnifiedVivoBannerAd(mActivity, builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.v(TAG, "------->>>>>>>>vivo overly banner onAdShow........... ");
            }

            @Override
            public void onAdFailed(VivoAdError advivoAdError) {
                Log.e(TAG, "------->>>>>>>>vivo overly banner onAdFailed........... " + advivoAdError);
            }

            @Override
            public void onAdReady(View bannerAdView) {
                Log.v(TAG, "------->>>>>>>>vivo overly banner onAdReady........... ");
                // The ad view is attached only once the SDK reports it ready; until then the
                // overlay container stays empty.
                mBanner_overly_container.addView(bannerAdView);
            }

            @Override
            public void onAdClick() {
                Log.v(TAG, "------->>>>>>>>vivo overly banner onAdClick........... ");
            }

            @Override
            public void onAdClose() {
                Log.v(TAG, "------->>>>>>>>vivo overly banner onAdClose........... ");
            }
        });
        vivoBannerAd.loadAd();
    }
    
    /**
     * 关闭 Banner
     */
    public void closeBanner() {
    		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread because it changes the view tree; it does nothing if no
				// banner was ever shown.
				if (mBanner_overly_container != null) {
		            final ViewGroup parent = (ViewGroup) mBanner_overly_container.getParent();
		            if (parent != null) {
		                parent.removeAllViews();
		            }
		        }
			}
		});
    }

    /**
     * 视频广告
     */
	public void showVideo(RewardVideoCallback callback) {
		// While a reward load is running, a request only shows the loading toast; it is not
		// queued.
		if (!isLoadComplete) {
			mHandler.sendEmptyMessage(TIP);
			return;
		}
		// The latest callback replaces any earlier one, and the listener reports every later event
		// to it.
		mRewardVideoCallback = callback;
		if (mUnifiedVivoRewardVideoAd != null && isLoadVideo) {
			mHandler.sendEmptyMessage(SHOW_REWARD);
		} else {
			isShowVideo = true;
			loadVideo();
		}
	}
	
	private void loadVideo(){
		if(!isInit){
			return;
		}
		// Cleared here and set back to true in onAdReady or onAdFailed, so a failed load stops
		// blocking showVideo.
		isLoadComplete = false;
		Log.i(TAG, "------->>>>>>>>loadVideo posId........... " + Contants.VIVO_AD_REWARD_POSID);
		AdParams.Builder builder = new AdParams.Builder(Contants.VIVO_AD_REWARD_POSID);
		mUnifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, builder.build(), new UnifiedVivoRewardVideoAdListener() {
			@Override
			public void onAdShow() {
				Log.i(TAG, "------->>>>>>>>vivo VideoAd onAdShow........... ");
				// Reports start with a code of 0 and empty strings.
				if(mRewardVideoCallback != null)
				mRewardVideoCallback.videoStart(0, "", "");
			}

			@Override
			public void onAdReady() {
				isLoadVideo = true;
				isLoadComplete = true;
				Log.i(TAG, "------->>>>>>>>vivo VideoAd onAdReady........... ");
				if(isShowVideo){
					isShowVideo = false;
					mHandler.sendEmptyMessage(SHOW_REWARD);
				}
			}


			@Override
			public void onRewardVerify() {
				Log.i(TAG, "------->>>>>>>>vivo VideoAd onRewardVerify........... ");
				// Reward completion is reported when the SDK verifies the reward, not when the
				// video ends.
				if(mRewardVideoCallback != null) mRewardVideoCallback.videoComplete();
			}

			@Override
			public void onAdClick() {
				Log.i(TAG, "------->>>>>>>>vivo VideoAd onAdClick........... ");
				if(mRewardVideoCallback != null) mRewardVideoCallback.videoClick("", "");
			}

			@Override
			public void onAdClose() {
				Log.i(TAG, "------->>>>>>>>vivo VideoAd onAdClose........... ");
				loadVideo();
			}

			@Override
			public void onAdFailed(VivoAdError advivoAdError) {
				Log.e(TAG, ".........vivo VideoAd onAdFailed..........." + advivoAdError);
				// A failed load reopens showVideo and reports an error to the current callback.
				isLoadComplete = true;
				if(mRewardVideoCallback != null) mRewardVideoCallback.videoError("");
			}
		});
		mUnifiedVivoRewardVideoAd.setMediaListener(new MediaListener() {
			@Override
			public void onVideoStart() {
				Log.i(TAG, "------->>>>>>>>vivo VideoAd onVideoStart........... ");
			}

			@Override
			public void onVideoPause() {
				
			}

			@Override
			public void onVideoPlay() {
				
			}

			@Override
			public void onVideoCompletion() {
				
			}

			@Override
			public void onVideoError(VivoAdError advivoAdError) {
				Log.e(TAG, ".........vivo VideoAd onVideoError.........." + advivoAdError);
				// Playback errors reach the same error callback as load failures.
				if(mRewardVideoCallback != null) mRewardVideoCallback.videoError("");
			}

			@Override
			public void onVideoCached() {
				
			}
		});
		
		// The listener's onAdReady posts SHOW_REWARD only when a show is pending.
		mUnifiedVivoRewardVideoAd.loadAd();
		isLoadVideo = false;
	}
}
