/*
 * Ad operations the game can request from the platform: banners shown or hidden by position,
 * interstitials and rewarded video. It also carries the rewarded video events and a query for
 * whether such a video is loaded.
 */
package pl.talvolor.airtrafficcontrol.handlers;

public interface AdMobHandler {

	void showAds(AdType adType);

	void hideAds();

	void loadInterstital();
	
	void showOrLoadInterstital();

	void loadRewardedVideoAd();

	void showOrLoadRewardedVideoAd();

	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoAdClosed();

	void onRewarded(final int amount);

	void onRewardedVideoAdLeftApplication();

	void onRewardedVideoAdFailedToLoad(final int errorCode);

	boolean isLoadedRewardedVideoAd();

	void setCallbackRequest(CallbackRequest callbackRequest);

	public enum AdType {
		BOTTOM_AD, UPPER_AD
	}

	/**
	 * Receives the same rewarded video events as the on* methods above, one method for each.
	 */
	interface CallbackRequest {
		void onRewardedVideoAdLoaded();

		void onRewardedVideoAdOpened();

		void onRewardedVideoStarted();

		void onRewardedVideoAdClosed();

		void onRewarded(final int amount);

		void onRewardedVideoAdLeftApplication();

		void onRewardedVideoAdFailedToLoad(final int errorCode);
	}
}
