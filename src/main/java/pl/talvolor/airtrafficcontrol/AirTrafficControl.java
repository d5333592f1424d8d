/*
 * Hosts the libGDX game inside an Android activity and wires the game's platform services to it.
 * onCreate runs these steps in order: it builds the banner ads, the rewarded video and the
 * interstitial, and the Play Games helper. Next it wraps them in the ActionHandler, AdMobHandler
 * and AnalyticsHandler implementations, then lays out the game view with the banners on top. The
 * activity also acts as the GameHelper listener, persisting sign-in preferences and completing the
 * pending sign-in callback. Lifecycle calls are forwarded to GameHelper and analytics.
 */
package pl.talvolor.airtrafficcontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.example.games.basegameutils.GameHelper;

import java.util.HashMap;

import pl.talvolor.airtrafficcontrol.handlers.ActionHandler;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;

public class AirTrafficControl extends AndroidApplication implements GameHelper.GameHelperListener {
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Lazily builds one tracker per name and caches it, so later calls return the same object. For
     * example, the first APP_TRACKER call builds from the app tracker config, and every later call
     * returns that instance. Any name other than APP_TRACKER or GLOBAL_TRACKER falls through to
     * the ecommerce config. The method is synchronized so the check and the put happen together
     * across threads.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

          GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
          // Verbose logging is set each time a new tracker is created.
          analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
          Tracker t;
          if (trackerId == TrackerName.APP_TRACKER) {
              t = analytics.newTracker(R.xml.app_tracker);  
          }
          else if (trackerId == TrackerName.GLOBAL_TRACKER) {
              t = analytics.newTracker(R.xml.global_tracker);             
          }
          else {
              t = analytics.newTracker(R.xml.ecommerce_tracker);             
          }
          t.enableAdvertisingIdCollection(true);
          mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
      }	        
	
	public final static String TAG = "pl.talvolor.airtrafficcontrol.AirTrafficControl";

	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";	

	protected ActionHandler actionHandler;
	protected AdMobHandler adMobHandler;
	protected AnalyticsHandler analyticsHandler;
	protected View gameView;
	protected GameHelper gameHelper;
	protected AdView bottomAdView;
	protected AdView upperAdView;
	protected RewardedVideoAd rewardedVideoAd;
	protected InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this runs ahead of
		// everything else.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Must run before the AdMob handler is built, so it receives non-null views. It must also
		// run before buildMainLayout adds the views to the layout.
		initAds();
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		// Relays every rewarded-video event to adMobHandler, which passes it on to the game's
		// callback. onRewarded forwards only the amount.
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {adMobHandler.onRewardedVideoAdLoaded();}
			@Override
			public void onRewardedVideoAdOpened() {adMobHandler.onRewardedVideoAdOpened();}
			@Override
			public void onRewardedVideoStarted() {adMobHandler.onRewardedVideoStarted();}
			@Override
			public void onRewardedVideoAdClosed() {adMobHandler.onRewardedVideoAdClosed();}
			@Override
			public void onRewarded(RewardItem rewardItem) {adMobHandler.onRewarded(rewardItem.getAmount());}	
			@Override
			public void onRewardedVideoAdLeftApplication() {adMobHandler.onRewardedVideoAdLeftApplication();}	
			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {adMobHandler.onRewardedVideoAdFailedToLoad(errorCode);}	
		});
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AdMobHandlerAndImpl.AD_INTERSTITIAL_UNIT_ID);
		// When an interstitial is closed, a new one is requested at once. This lets a later
		// showOrLoadInterstital find one ready.
		interstitialAd.setAdListener(new AdListener() {
		  @Override
		  public void onAdLoaded() {
		  }
		  @Override
		  public void onAdClosed() {
		    AdRequest interstitialRequest = new AdRequest.Builder().build();
		    interstitialAd.loadAd(interstitialRequest);
		  }
		});

		
		// Connect-on-start is off, so no sign-in is attempted when the activity starts. Sign-in
		// begins only through ActionHandler.loginGPGS.
		if (gameHelper == null) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.setConnectOnStart(false);
		}
		
		actionHandler = new ActionHandlerAndImpl(this, gameHelper);
		// The bottom banner fills the menu slot and the upper banner the game slot.
		// showAds(BOTTOM_AD) therefore shows the bottom one.
		adMobHandler = new AdMobHandlerAndImpl(this, bottomAdView, upperAdView, interstitialAd, rewardedVideoAd);	
		analyticsHandler = new AnalyticsHandlerAndImpl(this);
		analyticsHandler.hitEvent(AnalyticsHandler.Category.APPLICATION, AnalyticsHandler.Action.START);
		
		// Shows the string stored under the TOAST key as a toast. Messages without that key are
		// only dispatched normally.
		@SuppressLint("HandlerLeak")
		Handler toastHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				String txtMsg = (String) msg.getData().get(TOAST);
				if(txtMsg!=null){
					actionHandler.showToast(txtMsg);
				}
			}
		};

		// The game listener receives all three handlers. setup(this) registers this activity so
		// onSignInSucceeded and onSignInFailed are called.
		buildMainLayout(new AirTrafficControlMain(actionHandler, adMobHandler, analyticsHandler), cfg);		
		gameHelper.setup(this);	
	}

	/**
	 * The game view is added before the banners, so in the RelativeLayout the banners draw over
	 * it. The bottom banner sits at the bottom-right and the upper banner at the top-right.
	 */
	private void buildMainLayout(ApplicationListener appListener, AndroidApplicationConfiguration cfg) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// findViewById below relies on this layout having been inflated first.
		setContentView(R.layout.main);
		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.mainLayout);
		gameView = initializeForView(appListener, cfg);
		gameView.setKeepScreenOn(true);
		layout.addView(gameView);
		
		RelativeLayout.LayoutParams bottomAdParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomAdParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout.LayoutParams upperAdParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		upperAdParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		upperAdParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		layout.addView(bottomAdView, bottomAdParams);
		layout.addView(upperAdView, upperAdParams);
		setContentView(layout);	
	}
	
	private void initAds(){
		bottomAdView = new AdView(this);
		bottomAdView.setAdUnitId(AdMobHandlerAndImpl.AD_MENU_UNIT_ID);
		bottomAdView.setAdSize(AdSize.SMART_BANNER);
		// A transparent background lets the game show through around the banner.
		bottomAdView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		AdRequest bottomAdRequest = new AdRequest.Builder().build();
		bottomAdView.loadAd(bottomAdRequest);
		// Each banner is loaded in advance but stays hidden until showAds sends a show message.
		bottomAdView.setVisibility(View.GONE);//set default state to initial state
		
		upperAdView = new AdView(this);
		upperAdView.setAdUnitId(AdMobHandlerAndImpl.AD_GAME_UNIT_ID);
		upperAdView.setAdSize(AdSize.SMART_BANNER);
		upperAdView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		
		AdRequest upperAdRequest = new AdRequest.Builder().build();
		upperAdView.loadAd(upperAdRequest);
		upperAdView.setVisibility(View.GONE);//set default state to initial state
	}


	@Override
	protected void onStart(){
		super.onStart();
        // Pairs with reportActivityStop in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
		gameHelper.onStart(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,	Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to GameHelper so it can finish a sign-in resolution. Results from
		// the leaderboard and achievement views pass through too.
		gameHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume(){
		super.onResume();
		// Regains input focus for the game view after the activity returns to the foreground.
		gameView.requestFocus();
		gameView.requestFocusFromTouch();			
	}

    @Override
    protected void onPause() {
			super.onPause();
    }
	
	@Override
	protected void onStop() {
		// The STOP event is sent before analytics stop reporting and before super.onStop.
		analyticsHandler.hitEvent(AnalyticsHandler.Category.APPLICATION, AnalyticsHandler.Action.STOP);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
		gameHelper.onStop();
	}

	@Override
	public void onSignInFailed() {
		// The toast and the preference update happen only when the helper records a sign-in error.
		// The pending callback is told of failure in every case.
		if (gameHelper.hasSignInError()) {
			actionHandler.showToast("GPGS login failed");
			setGPGSSettings(true, false);
		}
		actionHandler.invokeCallbackRequest(false);
	}

	/**
	 * Writes and saves only when either flag differs from the stored value. For example, storing
	 * true/false when both already hold true/false skips the save.
	 */
	private void setGPGSSettings(boolean autologGPGS, boolean questionLogGPGS) {
		if (GamePreferences.getInstance().autologGPGS != autologGPGS || GamePreferences.getInstance().questionLogGPGS != questionLogGPGS) {
			GamePreferences.getInstance().autologGPGS = autologGPGS;
			GamePreferences.getInstance().questionLogGPGS = questionLogGPGS;
			GamePreferences.getInstance().save();
		}
	}

	@Override
	public void onSignInSucceeded() {
		// Success stores auto-login on and the login question off, then runs the pending callback
		// with success.
		setGPGSSettings(true, false);
		actionHandler.invokeCallbackRequest(true);
	}

}
