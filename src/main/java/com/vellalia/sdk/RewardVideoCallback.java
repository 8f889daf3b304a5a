/*
 * Receives one reward video's events: loaded, started with its ecpm, clicked, completed or failed.
 */
package com.vellalia.sdk;

/**
 * 激励视频回调
 */
public interface RewardVideoCallback {
	void videoLoad();

	void videoStart(double ecpm, String source, String type);

	void videoClick(String source, String type);

	void videoComplete();

	void videoError(String msg);
}
