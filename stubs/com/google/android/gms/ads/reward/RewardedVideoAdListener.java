// Stand-in for the Google Mobile Ads service's RewardedVideoAdListener (not the real library).
package com.google.android.gms.ads.reward;

/**
 * Receives the events of a RewardedVideoAd.
 */
public interface RewardedVideoAdListener {

	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoAdClosed();

	void onRewarded(RewardItem rewardItem);

	void onRewardedVideoAdLeftApplication();

	void onRewardedVideoAdFailedToLoad(int errorCode);
}
