/*
 * Each test starts from a newly constructed game and preferences loaded from the headless store.
 * It then sets fields on the GamePreferences singleton and checks what Misc and MapType derive
 * from them, or what save and load write and read back.
 */
package pl.talvolor.airtrafficcontrol.miscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;

import org.junit.Before;
import org.junit.Test;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.GdxTestSupport;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;

/**
 * The rules the menus rest on: stars, planes to unlock, the coins text, the map order of the pager
 * and the preferences that carry the player's progress from one run to the next.
 */
public class MenuRulesTest {

	private GamePreferences prefs;

	@Before
	public void setUp() {
		GdxTestSupport.loadAssets();
		new AirTrafficControlMain(null, null, null);
		prefs = GamePreferences.getInstance();
		prefs.load();
	}

	@Test
	public void starsFollowTheHighscoreAndPlanesToUnlockTheLandedPlanes() {
		// Pairs of highscore and expected stars, with a step every 20 points: 19 gives 0, 20 gives
		// 1, 59 gives 2 and 60 gives 3.
		int[][] starsByScore = {{19, 0}, {20, 1}, {39, 1}, {40, 2}, {59, 2}, {60, 3}};
		for (int[] s : starsByScore) {
			prefs.highscores.put(MapType.MAP_3, s[0]);
			assertEquals("highscore " + s[0], s[1], Misc.getInstance().getStars(MapType.MAP_3));
		}
		prefs.landedPlanes = 60;
		// With 60 landed planes nothing is left to unlock map 2; with 45, 60 − 45 = 15 remain.
		assertEquals(0, Misc.getInstance().getPlanesToUnlock(MapType.MAP_2));
		prefs.landedPlanes = 45;
		assertEquals(60 - 45, Misc.getInstance().getPlanesToUnlock(MapType.MAP_2));
		for (MapType map : MapType.values()) {
			assertEquals(map, MapType.findByIndex(map.getIndex()));
		}
		// An index one past the last map finds no map and returns null.
		assertNull(MapType.findByIndex(MapType.values().length));
	}

	@Test
	public void coinsTextPadsBelowAThousandAndSaysCoinOnlyForOne() {
		int[] points = {1, 50, 999, 1500};
		// Below 1000 the number has one leading space, while 1500 gets four; only a count of 1
		// uses the singular COIN.
		String[] texts = {" 1 COIN", " 50 COINS", " 999 COINS", "    1500 COINS"};
		for (int i = 0; i < points.length; i++) {
			prefs.points = points[i];
			assertEquals(texts[i], Misc.getCoinsText());
		}
	}

	@Test
	public void progressIsSavedToTheFileAndLoadedBackWithFirstRunDefaults() {
		prefs.points = 123;
		prefs.highscores.put(MapType.MAP_3, 42);
		prefs.unlockedMaps.put(MapType.MAP_4, true);
		prefs.sound = prefs.music = false;
		prefs.rated = prefs.shared = true;
		prefs.selectedMapIndex = 3;
		prefs.totalGames = 7;
		prefs.showRateItQuestionGames = 32;
		prefs.save();
		// The save is read back from disk through a separate headless preferences object on the
		// test directory, not through the game's instance.
		assertEquals(123, new HeadlessPreferences("prefs", GdxTestSupport.PREFERENCES_DIRECTORY).getInteger("points"));

		// Every field is set away from its saved value, so the assertions after load show that
		// each one was restored.
		prefs.points = prefs.selectedMapIndex = prefs.totalGames = prefs.showRateItQuestionGames = 0;
		prefs.highscores.clear();
		prefs.unlockedMaps.clear();
		prefs.sound = prefs.music = true;
		prefs.rated = prefs.shared = false;
		prefs.load();
		assertEquals(123, prefs.points);
		assertEquals(42, prefs.highscores.get(MapType.MAP_3).intValue());
		assertTrue(prefs.unlockedMaps.get(MapType.MAP_4));
		assertFalse(prefs.unlockedMaps.get(MapType.MAP_5));
		assertFalse(prefs.sound || prefs.music);
		assertTrue(prefs.rated && prefs.shared);
		assertEquals(3, prefs.selectedMapIndex);
		assertEquals(7, prefs.totalGames);
		assertEquals(32, prefs.showRateItQuestionGames);

		// The stored preferences are edited directly. A removed points key loads as 50, and map 1
		// loads as unlocked even though false is stored for it.
		Preferences stored = Gdx.app.getPreferences("prefs");
		stored.remove("points");
		stored.putBoolean("unlockedMap_MAP_1", false);
		prefs.load();
		assertEquals(50, prefs.points);
		assertTrue(prefs.unlockedMaps.get(MapType.MAP_1));
	}
}
