/*
 * Null-safe wrapper for a platform AdMobHandler that also rate-limits interstitials. Requests
 * reach the wrapped implementation only when one exists. Rewarded video events arriving through
 * the on* methods go to the callback given by setCallbackRequest, which is also handed down to the
 * implementation. Load times are kept in the shared GamePreferences instance.
 */
package pl.talvolor.airtrafficcontrol.handlers;

import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;

public class AdMobHandlerAdapter implements AdMobHandler {

	private AdMobHandler adMobHandler = null;
	/**
	 * Null until setCallbackRequest is called; events received before then are dropped.
	 */
	private CallbackRequest callbackRequest;

	public AdMobHandlerAdapter(AdMobHandler adMobHandlerImpl) {
		this.adMobHandler = adMobHandlerImpl;
	}

	@Override
	public void showAds(AdType adType) {
		if (adMobHandler != null) {
			adMobHandler.showAds(adType);
		}
	}

	@Override
	public void hideAds() {
		if (adMobHandler != null) {
			adMobHandler.hideAds();
		}
	}

	@Override
	public void loadInterstital() {
		if (adMobHandler != null) {
			adMobHandler.loadInterstital();
			// Zapisz czas wyswieltenia ostatniej reklamy
			GamePreferences.getInstance().AD_INTERSTITIAL_TIME = System.currentTimeMillis();
		}
	}

	/**
	 * Shows only when at least AD_INTERSTITIAL_TIME_INTERVAL has passed since the stored time.
	 * With stored time T, a call at T plus the interval goes through, and one a millisecond
	 * earlier does nothing.
	 */
	@Override
	public void showOrLoadInterstital() {
		// The time is saved before the call, so repeat calls inside the interval do nothing
		// even if showing fails.
		if (adMobHandler != null && System.currentTimeMillis() >= GamePreferences.getInstance().AD_INTERSTITIAL_TIME + Const.AD_INTERSTITIAL_TIME_INTERVAL) {
			// Zapisz czas wyswieltenia ostatniej reklamy
			GamePreferences.getInstance().AD_INTERSTITIAL_TIME = System.currentTimeMillis();
			adMobHandler.showOrLoadInterstital();
		}
	}

	@Override
	public void loadRewardedVideoAd() {
		if (adMobHandler != null) {
			adMobHandler.loadRewardedVideoAd();
			// Zapisz czas wyswieltenia ostatniej reklamy
			GamePreferences.getInstance().AD_REWARDED_VIDEO_AD_TIME = System.currentTimeMillis();
		}
	}

	@Override
	public void showOrLoadRewardedVideoAd() {
		if (adMobHandler != null) {
			// No time check here, unlike interstitials; the rewarded video time saved on load is
			// not read anywhere in this class.
			adMobHandler.showOrLoadRewardedVideoAd();
		}
	}

	@Override
	public boolean isLoadedRewardedVideoAd() {
		// False whenever no implementation is wrapped.
		return adMobHandler != null && adMobHandler.isLoadedRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		if (callbackRequest != null) {
			callbackRequest.onRewardedVideoAdLoaded();
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		if (callbackRequest != null) {
			callbackRequest.onRewardedVideoAdOpened();
		}
	}

	@Override
	public void onRewardedVideoStarted() {
		if (callbackRequest != null) {
			callbackRequest.onRewardedVideoStarted();
		}
	}

	@Override
	public void onRewardedVideoAdClosed() {
		if (callbackRequest != null) {
			callbackRequest.onRewardedVideoAdClosed();
		}
	}

	@Override
	public void onRewarded(final int amount) {
		if (callbackRequest != null) {
			callbackRequest.onRewarded(amount);
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		if (callbackRequest != null) {
			callbackRequest.onRewardedVideoAdLeftApplication();
		}
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(final int errorCode) {
		if (callbackRequest != null) {
			callbackRequest.onRewardedVideoAdFailedToLoad(errorCode);
		}
	}

	@Override
	public void setCallbackRequest(CallbackRequest callbackRequest) {
		// Stored here as well as in the implementation, so events can reach the callback either
		// through this adapter's on* methods or directly. Passing null clears both.
		this.callbackRequest = callbackRequest;
		if (adMobHandler != null) {
			adMobHandler.setCallbackRequest(callbackRequest);
		}
	}
}
