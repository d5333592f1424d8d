/*
 * Drives the ad views and ad objects the activity creates and passes in: two banners, one
 * interstitial and one rewarded video. Banner visibility changes go through an Android Handler as
 * message codes. Interstitial and rewarded loads and shows are posted to the UI thread.
 * Rewarded-video events arrive from the activity's listener through the on* methods and are
 * relayed to whatever callback setCallbackRequest last stored.
 */
package pl.talvolor.airtrafficcontrol;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;

public class AdMobHandlerAndImpl implements AdMobHandler {
	public final static String AD_APP_ID = "YOUR_ADMOB_APP_ID";
	public final static String AD_MENU_UNIT_ID = "YOUR_MENU_AD_UNIT_ID";
	public final static String AD_GAME_UNIT_ID = "YOUR_GAME_AD_UNIT_ID";
	public final static String AD_INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public final static String AD_AWARD_10_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
	/**
	 * Message codes sent by showAds and hideAds. They are read only in handleMessage, which
	 * applies the visibility change.
	 */
	private final int HIDE_ADS = 0;
	private final int SHOW_MENU_ADS = 1;
	private final int SHOW_GAME_ADS = 2;
	
	private AndroidApplication androidApplication = null;
	private AdView menuAdView = null;
	private AdView gameAdView = null;
	private CallbackRequest callbackRequest;
	private InterstitialAd interstitialAd;
	private RewardedVideoAd rewardedVideoAd;
    /**
     * Each case leaves at most one banner visible, since showing one hides the other. Both views
     * come from the constructor and must be non-null before any message arrives.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)  {
			switch (msg.what) {
			case HIDE_ADS:{
				gameAdView.setVisibility(View.GONE);
				menuAdView.setVisibility(View.GONE);
				break; }
			case SHOW_MENU_ADS:{
				gameAdView.setVisibility(View.GONE);
				menuAdView.setVisibility(View.VISIBLE);
				break; }
			case SHOW_GAME_ADS:{
				menuAdView.setVisibility(View.GONE);
				gameAdView.setVisibility(View.VISIBLE);
				break; }
			}        	
        }
	};
	
	
	/**
	 * The views and ads are stored as given. The activity must create them before calling this
	 * constructor.
	 */
	public AdMobHandlerAndImpl(AndroidApplication androidApplication, AdView menuAdView, AdView gameAdView, InterstitialAd interstitialAd, RewardedVideoAd rewardedVideoAd) {
	    this.androidApplication = androidApplication;
	    this.menuAdView = menuAdView;
	    this.gameAdView = gameAdView;
	    this.interstitialAd = interstitialAd;
	    this.rewardedVideoAd = rewardedVideoAd;
	}

	@Override
	public void showAds(AdType adType) { 
		// BOTTOM_AD selects the menu banner. Any other AdType, null included, selects the game
		// banner.
		handler.sendEmptyMessage(AdType.BOTTOM_AD == adType ? SHOW_MENU_ADS:SHOW_GAME_ADS);
	}

	@Override
	public void hideAds() {	
		handler.sendEmptyMessage(HIDE_ADS);
	}

	@Override
	public void loadInterstital() {
		try {
			androidApplication.runOnUiThread(new Runnable(){
				public void run(){
					// Skips the request when an ad is already loaded.
					if (!interstitialAd.isLoaded()) {
					    AdRequest interstitialRequest = new AdRequest.Builder().build();
					    interstitialAd.loadAd(interstitialRequest);
					}
				}
			});	
		}catch(Exception e){	}		
	}
	
	@Override
	public void showOrLoadInterstital() {
		try {
			androidApplication.runOnUiThread(new Runnable(){
				public void run(){
					// One call either shows a ready ad or starts a load. Nothing is shown when
					// that load finishes, so the caller must call again once the ad is ready.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						AdRequest interstitialRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(interstitialRequest);
					}
				}
			});	
		}catch(Exception e){	}		
	}

	@Override
	public void loadRewardedVideoAd() {
		try {
			androidApplication.runOnUiThread(new Runnable(){
				public void run(){
					if (!rewardedVideoAd.isLoaded()) {
						AdRequest rewardedVideoAdRequest = new AdRequest.Builder().build();
						// The rewarded ad takes its unit id with each load request, unlike the
						// interstitial, whose id is set once by the activity.
						rewardedVideoAd.loadAd(AD_AWARD_10_UNIT_ID, rewardedVideoAdRequest);
					}
				}
			});	
		}catch(Exception e){	}		
	}

	@Override
	public boolean isLoadedRewardedVideoAd() {
		// Read on the calling thread rather than posted to the UI thread.
		return rewardedVideoAd.isLoaded();
	}

	@Override
	public void showOrLoadRewardedVideoAd() {
		try {
			androidApplication.runOnUiThread(new Runnable(){
				public void run(){
					if (rewardedVideoAd.isLoaded()) {
						rewardedVideoAd.show();
					} else {
						AdRequest rewardedVideoAdRequest = new AdRequest.Builder().build();
						rewardedVideoAd.loadAd(AD_AWARD_10_UNIT_ID, rewardedVideoAdRequest);
					}
				}
			});	
		}catch(Exception e){	}		
	}
	
	@Override
	public void onRewardedVideoAdLoaded() {
		// Each relay drops the event while no callback is set. The methods below follow the same
		// rule.
		if (callbackRequest != null)
			callbackRequest.onRewardedVideoAdLoaded();
		
	}

	@Override
	public void onRewardedVideoAdOpened() {
		if (callbackRequest != null)
			callbackRequest.onRewardedVideoAdOpened();
	}

	@Override
	public void onRewardedVideoStarted() {
		if (callbackRequest != null)
			callbackRequest.onRewardedVideoStarted();
		
	}

	@Override
	public void onRewardedVideoAdClosed() {
		if (callbackRequest != null)
			callbackRequest.onRewardedVideoAdClosed();
	}

	@Override
	public void onRewarded(int amount) {
		if (callbackRequest != null)
			callbackRequest.onRewarded(amount);
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		if (callbackRequest != null)
			callbackRequest.onRewardedVideoAdLeftApplication();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		if (callbackRequest != null)
			callbackRequest.onRewardedVideoAdFailedToLoad(errorCode);
	}

	@Override
	public void setCallbackRequest(CallbackRequest callbackRequest) {
		this.callbackRequest = callbackRequest;		
	}
	
	
}
