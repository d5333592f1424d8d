/*
 * Drives a real AirTrafficControlMain through its menus with GdxTestSupport, mocked ActionHandler
 * and AdMobHandler, and a mocked Gdx.net, then checks the screen shown, the GamePreferences
 * fields, the stored "prefs" values and the calls made on the mocks. Input goes the way a player's
 * would: the processor the game last handed to Gdx.input is read back from Mockito's record, and
 * touches or keys are sent to it. Widgets are found by walking the current menu stage's actor
 * tree, so each lookup follows screen changes. Tests share the Gdx statics, Assets.instance and
 * the GamePreferences instance, and some replace parts of them.
 */
package pl.talvolor.airtrafficcontrol.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.invocation.Invocation;

import java.util.function.Predicate;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.GdxTestSupport;
import pl.talvolor.airtrafficcontrol.game.dto.LevelResults;
import pl.talvolor.airtrafficcontrol.handlers.ActionHandler;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.MediaManager;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.screen.widget.ChooseWidget;
import pl.talvolor.airtrafficcontrol.screen.widget.PagedScrollPane;

/**
 * The menu jobs from the desktop start on: a real game, leaving the splash by a touch, and a
 * player's touches and keys given to the input processor the game hands to libGDX.
 */
public class MenuJobsTest {

	/**
	 * Address that the RATE button and the rate prompt's NOW answer are expected to pass to
	 * Gdx.net.openURI.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";

	/**
	 * Mocks, so that the menu calls can be verified; the ads callback the game registers is
	 * captured from the ads mock.
	 */
	private final ActionHandler actions = mock(ActionHandler.class);
	private final AdMobHandler ads = mock(AdMobHandler.class);
	private AirTrafficControlMain game;
	private GamePreferences prefs;

	/**
	 * Gdx.net is mocked before create so every openURI call is recorded; finishLoading blocks
	 * until the queued assets are loaded, so the splash can be left at once.
	 */
	@Before
	public void setUp() {
		GdxTestSupport.start();
		Gdx.net = mock(Net.class);
		game = new AirTrafficControlMain(actions, ads, null);
		game.create();
		Assets.instance.getAssetManager().finishLoading();
		// A touch held for two steps leaves the splash, and then it is released so it does not
		// stay pressed.
		when(Gdx.input.isTouched()).thenReturn(true);
		GdxTestSupport.step(game, 2);
		when(Gdx.input.isTouched()).thenReturn(false);
		GdxTestSupport.run(game, 1.1f);
		prefs = GamePreferences.getInstance();
	}

	/**
	 * Scans Mockito's invocation record of Gdx.input for setInputProcessor and keeps the last
	 * non-null argument, so a cleared processor does not hide the current one; Gdx.input must be a
	 * mock, as the when calls in setUp also need.
	 */
	private static InputProcessor input() {
		InputProcessor last = null;
		for (Invocation i : mockingDetails(Gdx.input).getInvocations()) {
			if (i.getMethod().getName().equals("setInputProcessor") && i.getArgument(0) != null) {
				last = i.getArgument(0);
			}
		}
		return last;
	}

	/**
	 * Assumes the processor is an InputMultiplexer (otherwise a ClassCastException) and returns
	 * its first AbstractScreen, or null if it has none.
	 */
	private static AbstractScreen screen() {
		for (InputProcessor p : ((InputMultiplexer) input()).getProcessors()) {
			if (p instanceof AbstractScreen) {
				return (AbstractScreen) p;
			}
		}
		return null;
	}

	/**
	 * Only menu screens work here; on a screen that is not an AbstractMenuScreen the cast fails.
	 */
	private static Stage stage() {
		return ((AbstractMenuScreen) screen()).stage;
	}

	/**
	 * Depth-first search in child order: a matching group is returned before its own children are
	 * searched; null when nothing matches anywhere.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> wanted) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a) && wanted.test((T) a)) {
				return (T) a;
			}
			T found = a instanceof Group ? find((Group) a, type, wanted) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static TextButton button(String text) {
		// Exact match after trimming, so a button whose text is " PLAY " matches "PLAY".
		return find(stage().getRoot(), TextButton.class, b -> b.getText().toString().trim().equals(text));
	}

	private static Label label(String text) {
		// Substring match, returning the first label in tree order, so "rating game" finds a
		// longer sentence.
		return find(stage().getRoot(), Label.class, l -> l.getText().toString().contains(text));
	}

	private static Button styled(String style) {
		Button.ButtonStyle s = Assets.instance.skin.get(style, Button.ButtonStyle.class);
		// Compares style objects by identity, so only buttons built with that named skin style
		// match; a button restyled from "noMusic" to "music" is then found only under the new
		// name.
		return find(stage().getRoot(), Button.class, b -> b.getStyle() == s);
	}

	private static void click(Actor a) {
		// The widget's centre goes from local to stage to screen coordinates;
		// stageToScreenCoordinates changes v in place.
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		a.getStage().stageToScreenCoordinates(v);
		InputProcessor p = input();
		// Sent to the game's processor rather than to the stage, so the multiplexer's routing is
		// exercised too.
		p.touchDown((int) v.x, (int) v.y, 0, 0);
		p.touchUp((int) v.x, (int) v.y, 0, 0);
	}

	private void clickAndWait(Actor a) {
		click(a);
		// Runs the game 0.6 s so that screen changes and fades end before the next lookup.
		GdxTestSupport.run(game, 0.6f);
	}

	/**
	 * Held a little longer than a dialog takes to fade out.
	 */
	private void back() {
		// Press and release are each followed by a run, so they are handled apart; the quit-dialog
		// test needs the release not to reopen a dialog the press closed.
		input().keyDown(Input.Keys.ESCAPE);
		GdxTestSupport.run(game, 0.5f);
		input().keyUp(Input.Keys.ESCAPE);
		GdxTestSupport.run(game, 0.6f);
	}

	private static Preferences stored() {
		// Persisted values are read back from the libGDX preferences named "prefs".
		return Gdx.app.getPreferences("prefs");
	}

	@Test
	public void splashShowsAnimatedDotsThenTheMainMenuAfterTwoSeconds() throws InterruptedException {
		// A fresh game with no handlers and no finishLoading, so loading is watched as it happens.
		GdxTestSupport.start();
		game = new AirTrafficControlMain(null, null, null);
		game.create();
		GdxTestSupport.step(game, 1);
		HorizontalGroup dots = find(stage().getRoot(), HorizontalGroup.class, g -> true);
		int seen = 0;
		while (!Assets.instance.getAssetManager().isFinished()) {
			GdxTestSupport.step(game, 1);
			// Children count 2 sets bit 0 and 3 sets bit 1; seen & 3 == 3 proves both counts
			// appeared. Other counts set higher bits that the mask drops (a count of 1 shifts by
			// -1, which Java takes as 31).
			seen |= 1 << (dots.getChildren().size - 2);
		}
		assertEquals("one dot, then two, while loading", 3, seen & 3);
		long loaded = System.nanoTime();
		GdxTestSupport.step(game, 2);
		assertTrue(screen() instanceof StartScreen);
		// Polls for up to 5 s of wall time; reaching the main menu more than 1.9 s after loading
		// ended shows the switch waited about two seconds.
		while (!(screen() instanceof MainMenuScreen) && System.nanoTime() - loaded < 5e9) {
			Thread.sleep(20);
			GdxTestSupport.step(game, 5);
		}
		assertTrue(screen() instanceof MainMenuScreen);
		assertTrue(System.nanoTime() - loaded > 1.9e9);
	}

	@Test
	public void mainMenuFadesInAndItsButtonsReachEachScreenAndService() {
		Image logo = find(stage().getRoot(), Image.class,
				i -> i.getDrawable() == Assets.instance.skin.getDrawable("horizontalLogo"));
		GdxTestSupport.run(game, 3.5f);
		// After 3.5 s the logo has scaled in and the logo and PLAY are fully opaque.
		assertTrue(logo.getScaleX() > 0 && logo.getColor().a == 1 && button("PLAY").getColor().a == 1);

		// With 0 games against a threshold of 25, PLAY goes straight to map selection, and the
		// assertions show it counts one game.
		prefs.totalGames = 0;
		prefs.showRateItQuestionGames = 25;
		clickAndWait(button("PLAY"));
		assertTrue(screen() instanceof SelectMapScreen);
		assertEquals(1, prefs.totalGames);
		back();
		clickAndWait(button("HOW TO PLAY"));
		assertTrue(screen() instanceof HowToPlayScreen);
		back();
		assertTrue(screen() instanceof MainMenuScreen);
		clickAndWait(button("HOW TO PLAY"));
		clickAndWait(button("START"));
		assertTrue(screen() instanceof SelectMapScreen);
		back();

		clickAndWait(styled("help"));
		assertTrue(screen() instanceof CreditsScreen);
		assertNotNull(label("Air traffic control v1.0.4"));
		click(label("[ link -> ]"));
		verify(Gdx.net).openURI("https://privacy-policy.example/");
		back();
		assertTrue(screen() instanceof MainMenuScreen);

		// Reset so that RATE and SHARE must set and store both flags again.
		prefs.rated = prefs.shared = false;
		click(button("RATE"));
		click(button("SHARE"));
		click(button("HISCORE"));
		assertTrue(prefs.rated && stored().getBoolean("rated") && stored().getBoolean("shared"));
		verify(Gdx.net).openURI(STORE);
		verify(actions).showShareView();
		verify(actions).getAllLeaderboardsGPGS();
	}

	@Test
	public void soundAndMusicFlipSaveRestyleAndStartOrStopTheMusic() {
		Music music = mock(Music.class);
		AssetManager am = mock(AssetManager.class);
		when(am.get("music/gameMusic.mp3", Music.class)).thenReturn(music);
		// The mocked AssetManager hands a mock Music to a new AssetMusic, so play and pause calls
		// can be verified.
		Assets.instance.music = Assets.instance.new AssetMusic(am);
		prefs.sound = prefs.music = false;
		MediaManager.instance.initConfiguration();
		// A new MainMenuScreen, built after both options were turned off, shows the "noMusic" and
		// "noSound" styles.
		game.setScreen(new MainMenuScreen(game));
		GdxTestSupport.step(game, 1);
		verify(music, never()).play();

		// Turning music on plays it; the same button, now styled "music", turns it off again,
		// pauses it and returns to "noMusic".
		click(styled("noMusic"));
		assertTrue(prefs.music && stored().getBoolean("music"));
		verify(music).play();
		click(styled("music"));
		assertFalse(stored().getBoolean("music"));
		verify(music).pause();
		assertNotNull(styled("noMusic"));

		click(styled("noSound"));
		assertTrue(stored().getBoolean("sound"));
		assertNotNull(styled("sound"));
	}

	@Test
	public void coinsDialogWatchAdWaitsForALoadedVideoAndTheRewardAddsCoins() {
		ArgumentCaptor<AdMobHandler.CallbackRequest> callback = ArgumentCaptor.forClass(AdMobHandler.CallbackRequest.class);
		// getValue gives the last callback registered; a failed load is reported first so the
		// dialog opens with its button disabled.
		verify(ads, atLeastOnce()).setCallbackRequest(callback.capture());
		callback.getValue().onRewardedVideoAdFailedToLoad(0);
		prefs.points = 5;
		ImageTextButton coins = find(stage().getRoot(), ImageTextButton.class, b -> true);
		clickAndWait(coins);
		TextButton watch = button("WAIT FOR AD LOADED");
		assertTrue(watch.isDisabled());
		click(watch);
		verify(ads, never()).showOrLoadRewardedVideoAd();

		callback.getValue().onRewardedVideoAdLoaded();
		assertFalse(watch.isDisabled());
		click(button("WATCH AD"));
		verify(ads).showOrLoadRewardedVideoAd();
		// 5 coins plus a reward of 20 gives 25, which is stored and shown as " 25 COINS".
		callback.getValue().onRewarded(20);
		GdxTestSupport.step(game, 1);
		assertEquals(25, stored().getInteger("points"));
		assertEquals(" 25 COINS", coins.getText().toString());
	}

	@Test
	public void ratePromptAnswersRescheduleOrStopIt() {
		// PLAY makes 24 games into 25, reaching the threshold, so the prompt shows; LATER moves
		// the threshold to 50.
		prefs.totalGames = 24;
		prefs.showRateItQuestionGames = 25;
		click(button("PLAY"));
		assertNotNull(label("rating game"));
		clickAndWait(button("LATER"));
		assertTrue(screen() instanceof SelectMapScreen);
		assertEquals(50, stored().getInteger("showRateItQuestionGames"));

		back();
		// 49 becomes 50 and meets the new threshold; NEVER sets it to Integer.MAX_VALUE and opens
		// no address.
		prefs.totalGames = 49;
		click(button("PLAY"));
		clickAndWait(button("NEVER"));
		assertEquals(Integer.MAX_VALUE, prefs.showRateItQuestionGames);
		verify(Gdx.net, never()).openURI(anyString());

		back();
		// The MAX_VALUE from NEVER is replaced so that the 51st game prompts again.
		prefs.showRateItQuestionGames = 51;
		prefs.rated = false;
		click(button("PLAY"));
		clickAndWait(button("NOW"));
		assertEquals(Integer.MAX_VALUE, stored().getInteger("showRateItQuestionGames"));
		assertTrue(prefs.rated);
		verify(Gdx.net).openURI(STORE);
	}

	@Test
	public void backOnTheMainMenuAsksToQuitAndADialogClosedByBackStaysClosed() {
		// The first back opens the quit dialog and the second closes it.
		back();
		assertNotNull(label("WANT TO QUIT"));
		back();
		assertNull("the released key must not reopen it", find(stage().getRoot(), Dialog.class, d -> true));
		clickAndWait(button("HOW TO PLAY"));
		back();
		assertTrue(screen() instanceof MainMenuScreen);

		back();
		Application app = Gdx.app;
		// A mocked Application records exit instead of acting on it; the finally restores the real
		// one for stored().
		Gdx.app = mock(Application.class);
		try {
			click(button("YES"));
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void resultsSaveARecordAndLeadToMapSelectionOrTheMainMenu() {
		when(actions.getSignedInGPGS()).thenReturn(true);
		// Old record 5 against a result of 7 gives a new record, which is stored and submitted
		// because sign-in reports true.
		prefs.highscores.put(MapType.MAP_1, 5);
		game.setScreen(new LevelResultsScreen(game, new LevelResults(MapType.MAP_1, 65000, 7), GameContext.NONE));
		GdxTestSupport.step(game, 1);
		assertNotNull(label("NEW RECORD"));
		assertNotNull(label("Map: Old forest"));
		assertNotNull(label(": 7"));
		// 65000 traced as milliseconds is 65 s, shown as 1:05.
		assertNotNull(label("Total time: 1:05"));
		assertEquals(7, stored().getInteger("highscore_MAP_1"));
		verify(actions).submitScoreGPGS("YOUR_LEADERBOARD_ID_MAP_1", 7);
		clickAndWait(button("PLAY AGAIN"));
		assertTrue(screen() instanceof SelectMapScreen);

		// 7 again equals the stored record, so a tie shows no NEW RECORD.
		game.setScreen(new LevelResultsScreen(game, new LevelResults(MapType.MAP_1, 1000, 7), GameContext.NONE));
		GdxTestSupport.step(game, 1);
		assertNull(label("NEW RECORD"));
		back();
		assertTrue(screen() instanceof MainMenuScreen);
	}

	private static Group page(MapType map) {
		// Each map page is an actor named after its map.
		return stage().getRoot().findActor(map.getName());
	}

	private static Image lock(MapType map) {
		return find(page(map), Image.class, i -> i.getDrawable() == Assets.instance.skin.getDrawable("lock"));
	}

	private static Image play(MapType map) {
		return find(page(map), Image.class, i -> i.getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) i.getDrawable()).getRegion() == Assets.instance.assetGame.play);
	}

	/**
	 * Opens maps with an index below unlocked; openMaps(2, 1) opens MAP_1 and MAP_2 and selects
	 * MAP_2. The rate counters are reset so PLAY shows no prompt.
	 */
	private void openMaps(int unlocked, int selected) {
		for (MapType map : MapType.values()) {
			prefs.unlockedMaps.put(map, map.getIndex() < unlocked);
		}
		prefs.selectedMapIndex = selected;
		prefs.totalGames = 0;
		prefs.showRateItQuestionGames = 25;
		clickAndWait(button("PLAY"));
		GdxTestSupport.run(game, 1);
	}

	/**
	 * Drags in five equal steps, one game step each, releases at the full offset and then runs 1 s
	 * so the pane can settle.
	 */
	private void swipe(Actor a, int dx) {
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		a.getStage().stageToScreenCoordinates(v);
		input().touchDown((int) v.x, (int) v.y, 0, 0);
		for (int i = 1; i <= 5; i++) {
			input().touchDragged((int) v.x + dx * i / 5, (int) v.y, 0);
			GdxTestSupport.step(game, 1);
		}
		input().touchUp((int) v.x + dx, (int) v.y, 0, 0);
		GdxTestSupport.run(game, 1);
	}

	@Test
	public void mapPagesTurnByButtonsAndSnappingSwipesAndTheLastPlayedMapComesBack() {
		openMaps(2, 1);
		ChooseWidget chooser = find(stage().getRoot(), ChooseWidget.class, c -> true);
		PagedScrollPane pager = find(chooser, PagedScrollPane.class, p -> true);
		assertEquals(1, chooser.getSelectedIndex());
		assertTrue(play(MapType.MAP_2) != null && lock(MapType.MAP_2) == null);
		assertTrue(lock(MapType.MAP_3) != null && play(MapType.MAP_3) == null);

		// From index 1: right, right, left ends on 2.
		click(styled("right"));
		click(styled("right"));
		click(styled("left"));
		GdxTestSupport.run(game, 1);
		assertEquals(2, chooser.getSelectedIndex());
		// A leftward drag of 420 moves on to index 3 and snaps to page MAP_4 within a pixel; a 100
		// drag back leaves it there.
		swipe(pager, -420);
		assertEquals(3, chooser.getSelectedIndex());
		assertEquals(page(MapType.MAP_4).getX(), pager.getScrollX(), 1);
		swipe(pager, 100);
		assertEquals(page(MapType.MAP_4).getX(), pager.getScrollX(), 1);
		// Three lefts from 3 reach 0; playing MAP_1 starts a GameScreen and stores index 0.
		for (int i = 0; i < 3; i++) {
			click(styled("left"));
		}
		GdxTestSupport.run(game, 1);
		assertEquals(0, chooser.getSelectedIndex());
		click(play(MapType.MAP_1));
		GdxTestSupport.step(game, 1);
		assertTrue(screen() instanceof GameScreen);
		assertEquals(0, prefs.selectedMapIndex);
	}

	@Test
	public void unlockTakesTheCoinsWhenThereAreEnoughAndOnlyInformsWhenNot() {
		// 70 coins less the 60 asked for MAP_2 leaves 10.
		prefs.points = 70;
		openMaps(1, 0);
		click(styled("right"));
		GdxTestSupport.run(game, 1);
		click(lock(MapType.MAP_2));
		assertNotNull(label("You need 60 coins"));
		clickAndWait(button("UNLOCK"));
		assertEquals(10, stored().getInteger("points"));
		assertTrue(stored().getBoolean("unlockedMap_MAP_2"));
		assertTrue(play(MapType.MAP_2) != null && lock(MapType.MAP_2) == null);
		assertNotNull(label(" 10 COINS"));

		click(styled("right"));
		GdxTestSupport.run(game, 1);
		// MAP_3 asks 250, more than 10, so the dialog has only OK, and coins and lock stay as they
		// were.
		click(lock(MapType.MAP_3));
		assertNotNull(label("You need 250 coins"));
		assertNull(button("UNLOCK"));
		clickAndWait(button("OK"));
		assertEquals(10, prefs.points);
		assertFalse(prefs.unlockedMaps.get(MapType.MAP_3));
		assertNotNull(lock(MapType.MAP_3));
	}
}
