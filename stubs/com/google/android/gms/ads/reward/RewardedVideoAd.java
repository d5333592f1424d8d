// Stand-in for the Google Mobile Ads service's RewardedVideoAd (not the real library).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video. A load succeeds at once and reports loaded. A shown video is watched to the
 * end: it reports opened, started, rewarded with rewardAmount, and closed.
 */
public class RewardedVideoAd {
	/** The amount a watched video grants; a test may change it. */
	public int rewardAmount = 10;
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest adRequest) {
		loaded = true;
		if (listener != null)
			listener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		if (listener != null) {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewarded(new RewardItem() {
				@Override
				public int getAmount() {
					return rewardAmount;
				}
			});
			listener.onRewardedVideoAdClosed();
		}
	}
}
