/*
 * Holds the channel name and the vivo ad ids that the SDK code reads by name.
 */
package com.vellalia.sdk;

/**
 * 常量。vivo 广告 id 为占位值，发布前换成应用在 vivo 广告平台上的 id
 */
public class Contants {
	public static final String CHANNEL = "vivo";

	/**
	 * SDKUtilTest expects this value in the vivo init log line.
	 */
	public static final String VIVO_AD_APPID = "your-vivo-media-id";
	public static final String VIVO_AD_INTER_POSID = "your-vivo-interstitial-pos-id";
	public static final String VIVO_AD_FULL_VIDEO_POSID = "your-vivo-full-video-pos-id";
	public static final String VIVO_AD_BANNER_POSID = "your-vivo-banner-pos-id";
	public static final String VIVO_AD_REWARD_POSID = "your-vivo-reward-video-pos-id";
}
