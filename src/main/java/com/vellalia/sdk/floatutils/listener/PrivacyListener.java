/*
 * The player's answer to the consent dialog: refused for 拒绝, accept for 同意.
 */
package com.vellalia.sdk.floatutils.listener;

/**
 * 隐私政策窗口的选择
 */
public interface PrivacyListener {
	void refused();

	void accept();
}
