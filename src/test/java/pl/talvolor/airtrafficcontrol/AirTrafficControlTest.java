/*
 * Runs the Android activity under Robolectric and checks it through the same static handlers the
 * game uses. These cover ad banners and interstitials, rewarded video, Play Games sign-in and
 * leaderboards, sharing, toasts and analytics. Each test builds a fresh activity and clears the
 * preferences singleton. It reads results from the tracker's sentHits list, the "prefs" shared
 * preferences file and Robolectric's shadows. Teardown destroys the activity unless a test already
 * did.
 */
package pl.talvolor.airtrafficcontrol;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import pl.talvolor.airtrafficcontrol.AirTrafficControl.TrackerName;
import pl.talvolor.airtrafficcontrol.handlers.ActionHandler;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler.AdType;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler.Action;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler.Category;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.Misc;
import pl.talvolor.airtrafficcontrol.miscs.enums.GPGSLeaderboards;

/** The Android shell as Robolectric creates it, reached the way the game reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AirTrafficControlTest {
	private ActivityController<AirTrafficControl> controller;
	private AirTrafficControl activity;
	private GamePreferences prefs;

	/**
	 * The game's static action handler, reached here as the game reaches it.
	 */
	private static ActionHandler actions() {
		return AirTrafficControlMain.actionResolver;
	}

	@Before
	public void setUp() throws Exception {
		// setup() takes the activity through create, start and resume, so the start event is
		// already sent when a test begins.
		controller = Robolectric.buildActivity(AirTrafficControl.class).setup();
		activity = controller.get();
		// The sandbox keeps statics between tests: the preferences must be this activity's.
		Field instance = GamePreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// StartScreen loads the preferences after the assets; MapType reads the map atlas.
		Assets.instance.assetMap = Assets.instance.new AssetMap(new TextureAtlas());
		prefs = GamePreferences.getInstance();
		prefs.load();
	}

	@After
	public void tearDown() {
		// One test destroys the activity itself, so only a live one is torn down here.
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	private List<Map<String, String>> hits() {
		// Hits recorded by the activity's app tracker in send order; the analytics handler sends
		// to this same tracker.
		return activity.getTracker(TrackerName.APP_TRACKER).sentHits;
	}

	/**
	 * Checks key and expected-value pairs, e.g. "&ec", "MENU" needs the event category to be MENU.
	 * A null expected value passes only if the hit holds nothing for that key.
	 */
	private static void assertHit(Map<String, String> hit, String... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2)
			assertEquals(keysAndValues[i], keysAndValues[i + 1], hit.get(keysAndValues[i]));
	}

	private SharedPreferences saved() {
		// The file the game's preferences are written to, read back to show values reached
		// storage.
		return activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	private void assertStarted(String action, int requestCode, String leaderboardId) {
		// Takes the next started-for-result intent from the shadow's queue, so repeated calls
		// check launches in the order they happened.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(leaderboardId, started.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		assertEquals(requestCode, started.requestCode);
	}

	@Test
	public void startsFullScreenWithGameViewAndHiddenBannersReportingStartAndStop() {
		RelativeLayout layout = activity.findViewById(R.id.mainLayout);
		// Child order is draw order: the game view first, then the two banners over it.
		assertEquals(3, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		assertSame(activity.bottomAdView, layout.getChildAt(1));
		assertSame(activity.upperAdView, layout.getChildAt(2));
		assertEquals(View.GONE, activity.bottomAdView.getVisibility());
		assertEquals(View.GONE, activity.upperAdView.getVisibility());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The network is up, yet nothing signs in before the game asks.
		assertFalse(actions().getSignedInGPGS());
		// Only the start event is sent so far; the destroy below adds the stop event as the second
		// hit.
		assertEquals(1, hits().size());
		assertHit(hits().get(0), "&ec", "APPLICATION", "&ea", "START");

		controller.pause().stop().destroy();
		assertEquals(2, hits().size());
		assertHit(hits().get(1), "&ec", "APPLICATION", "&ea", "STOP");
	}

	@Test
	public void bannersFollowTheAdTypeOnTheUiThread() throws Exception {
		final AdMobHandler ads = AirTrafficControlMain.adMobHandler;
		// The game calls from its render thread.
		Thread renderThread = new Thread(() -> ads.showAds(AdType.BOTTOM_AD));
		renderThread.start();
		renderThread.join();
		assertBanners(View.VISIBLE, View.GONE);
		ads.showAds(AdType.UPPER_AD);
		assertBanners(View.GONE, View.VISIBLE);
		ads.hideAds();
		assertBanners(View.GONE, View.GONE);
	}

	private void assertBanners(int bottom, int upper) {
		// Runs the work posted to the main thread so the banner changes have taken effect.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(bottom, activity.bottomAdView.getVisibility());
		assertEquals(upper, activity.upperAdView.getVisibility());
	}

	@Test
	public void interstitialLoadsWhenNoneIsReadyShowsAReadyOneAndItsCloseLoadsTheNext() {
		InterstitialAd interstitial = activity.interstitialAd;
		assertFalse(interstitial.isLoaded());
		prefs.AD_INTERSTITIAL_TIME = 0; // the adapter's two minutes are over
		AirTrafficControlMain.adMobHandler.showOrLoadInterstital();
		// With none ready, the call loads one instead of showing.
		assertTrue(interstitial.isLoaded());

		prefs.AD_INTERSTITIAL_TIME = 0;
		AirTrafficControlMain.adMobHandler.showOrLoadInterstital();
		// A ready one is shown, which uses it up until its close loads the next.
		assertFalse(interstitial.isLoaded());
		shadowOf(Looper.getMainLooper()).idle(); // the user closes it
		assertTrue(interstitial.isLoaded());
	}

	@Test
	public void adapterLetsAtMostOneInterstitialThroughInTwoMinutes() {
		InterstitialAd interstitial = activity.interstitialAd;
		AdMobHandler ads = AirTrafficControlMain.adMobHandler;
		ads.loadInterstital(); // as StartScreen does; this also starts the two minutes
		assertTrue(interstitial.isLoaded());
		ads.showOrLoadInterstital();
		// 119 s since the last one is inside the limit, so the ready interstitial stays unshown.
		prefs.AD_INTERSTITIAL_TIME = System.currentTimeMillis() - 119000;
		ads.showOrLoadInterstital();
		assertTrue(interstitial.isLoaded());

		// At exactly 120 s the limit is reached and the ready one is shown.
		prefs.AD_INTERSTITIAL_TIME = System.currentTimeMillis() - 120000;
		ads.showOrLoadInterstital();
		assertFalse(interstitial.isLoaded());
		ads.showOrLoadInterstital();
		assertFalse(interstitial.isLoaded());
	}

	@Test
	public void rewardedVideoReachesTheGamesCallbackAndItsRewardIsSavedAsCoins() {
		// The mock button lets the test see the dialog enabled once a video is loaded.
		TextButton watchAd = Misc.buttonWatchAd = mock(TextButton.class); // the coins dialog's button
		AdMobHandler ads = AirTrafficControlMain.adMobHandler;
		ads.setCallbackRequest(Misc.getInstance().getVideAdCallbackRequest()); // as StartScreen does
		ads.loadRewardedVideoAd();
		assertTrue(ads.isLoadedRewardedVideoAd());
		assertTrue(Misc.getInstance().isVideoAdLoaded());
		verify(watchAd).setDisabled(false);

		int coins = prefs.points;
		ads.showOrLoadRewardedVideoAd();
		// The reward is applied in runnables posted for the game, so they are run here before the
		// coins are checked.
		for (Runnable runnable : activity.getRunnables()) // the render thread's turn
			runnable.run();
		// The reward is 10 coins, kept in memory and written to the preferences file.
		assertEquals(coins + 10, prefs.points);
		assertEquals(coins + 10, saved().getInt("points", 0));
		// The next video is loaded right after the reward.
		assertTrue(Misc.getInstance().isVideoAdLoaded());
	}

	@Test
	public void signInSuccessStoresThePreferencePairAndCallsOnSuccess() {
		ActionHandler.CallbackRequest callback = mock(ActionHandler.CallbackRequest.class);
		// With the network up the sign-in succeeds within this call, so onSuccess is checked right
		// after.
		actions().loginGPGS(callback);
		verify(callback).onSuccess();
		assertTrue(actions().getSignedInGPGS());
		assertTrue(prefs.autologGPGS);
		// Success turns automatic sign-in on and the sign-in question off, both in memory and in
		// the saved file.
		assertFalse(prefs.questionLogGPGS);
		assertTrue(saved().getBoolean("autologGPGS", false));
		assertFalse(saved().getBoolean("questionLogGPGS", true));
	}

	@Test
	public void signInFailureShowsAToastAndCallsOnFailed() {
		// With no active network the sign-in fails.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActionHandler.CallbackRequest callback = mock(ActionHandler.CallbackRequest.class);
		actions().loginGPGS(callback);
		verify(callback).onFailed();
		verify(callback, never()).onSuccess();
		assertEquals("GPGS login failed", ShadowToast.getTextOfLatestToast());
		assertFalse(actions().getSignedInGPGS());
		// The default here is true, so a false result means false was saved.
		assertFalse(saved().getBoolean("questionLogGPGS", true));

		// The leaderboards wait for a sign-in that fails: nothing opens.
		actions().getAllLeaderboardsGPGS();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Without a sign-in, sendResults returns false and no score is recorded.
		assertFalse(GPGSLeaderboards.sendResults(GPGSLeaderboards.MAP_2, 5));
		assertNull(Games.Leaderboards.scores.get(GPGSLeaderboards.MAP_2.getGpgsId()));
	}

	@Test
	public void leaderboardsSignInFirstThenOpenAndScoresAreSubmitted() {
		// Opening the leaderboards signs in first, then starts the intent.
		actions().getAllLeaderboardsGPGS();
		assertTrue(actions().getSignedInGPGS());
		// Leaderboards use request code 100 and achievements 101; the all-leaderboards intent
		// carries no board id.
		assertStarted(Games.Leaderboards.ACTION_SHOW_LEADERBOARDS, 100, null);
		actions().getLeaderboardGPGS("board");
		assertStarted(Games.Leaderboards.ACTION_SHOW_LEADERBOARDS, 100, "board");
		actions().getAchievementsGPGS();
		assertStarted(Games.Achievements.ACTION_SHOW_ACHIEVEMENTS, 101, null);

		assertTrue(GPGSLeaderboards.sendResults(GPGSLeaderboards.MAP_1, 42)); // as LevelResultsScreen does
		// The score is stored under the board's Play Games id as a Long.
		assertEquals(Long.valueOf(42), Games.Leaderboards.scores.get(GPGSLeaderboards.MAP_1.getGpgsId()));
	}

	@Test
	public void shareStartsAChooserForATextAndShowToastShowsOne() {
		actions().showShareView();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text ends with the app's package as the id parameter.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=pl.talvolor.airtrafficcontrol"));

		actions().showToast("Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void analyticsScreensEventsAndExceptionsReachTheTracker() {
		AnalyticsHandler analytics = AirTrafficControlMain.analyticsHandler;
		analytics.hitScreen("MainMenu");
		analytics.hitEvent(Category.MENU, Action.MAP_SELECTED, "MAP 2", 7L);
		analytics.hitEvent(Category.MENU, Action.SHARE);
		analytics.hitException("Level", "boom", true);
		// Hit 0 is the application start event, so this test's hits begin at index 1.
		assertHit(hits().get(1), "&t", "screenview", "&cd", "MainMenu");
		assertHit(hits().get(2), "&t", "event", "&ec", "MENU", "&ea", "MAP_SELECTED", "&el", "MAP 2", "&ev", "7");
		// The two-argument overload sends no label or value, so the hit holds neither.
		assertHit(hits().get(3), "&ea", "SHARE", "&el", null, "&ev", null);
		// The fatal flag is sent as "1".
		assertHit(hits().get(4), "&t", "exception", "&exd", "Level: boom", "&exf", "1");
	}
}
