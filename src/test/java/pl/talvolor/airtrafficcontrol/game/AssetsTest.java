/*
 * Checks that loading through the shared test support fills every asset group, that the skin holds
 * each named colour, font, style and drawable looked up here, and that each map type builds a
 * level with at least three runway types including a helicopter pad. Asset groups are inspected by
 * reflection, so a field added to a group is checked without changing the test.
 */
package pl.talvolor.airtrafficcontrol.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

import pl.talvolor.airtrafficcontrol.GdxTestSupport;
import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.game.effects.GameEffect;
import pl.talvolor.airtrafficcontrol.game.effects.GameEffectType;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GameState;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

public class AssetsTest {

	/** Fails on a region, sound or font that an asset group asks for and did not get. */
	private static void assertAllLoaded(Object group) throws IllegalAccessException {
		// Only fields declared on the group's own class are walked; inherited fields are not
		// looked at.
		for (Field field : group.getClass().getDeclaredFields()) {
			// Needed for private fields; without it get throws IllegalAccessException.
			field.setAccessible(true);
			Object value = field.get(group);
			// Maps and libGDX Arrays become plain iterables of their values, so each element is
			// checked rather than just the container; a map holding a null value fails here.
			if (value instanceof java.util.Map) {
				value = ((java.util.Map<?, ?>) value).values();
			} else if (value instanceof Array) {
				value = Arrays.asList(((Array<?>) value).toArray());
			}
			// A null collection field is not an Iterable, so it falls through to the single-value
			// check and fails there.
			if (value instanceof Iterable) {
				for (Object item : (Iterable<?>) value) {
					assertNotNull(group.getClass().getSimpleName() + "." + field.getName(), item);
				}
			} else if (!field.isSynthetic()) {
				assertNotNull(group.getClass().getSimpleName() + "." + field.getName(), value);
			}
		}
	}

	@Test
	public void splashLoadsEveryAssetAndEveryMapHasItsRunways() throws Exception {
		GdxTestSupport.loadAssets();
		Assets a = Assets.instance;
		for (Object group : new Object[] { a.assetBase, a.assetGame, a.assetText, a.assetMap, a.assetUI,
				a.assetMapThumbs, a.fonts, a.sounds, a.music }) {
			assertAllLoaded(group);
		}
		for (String name : new String[] { "bgColor", "white", "yellow" }) {
			// Skin.get throws when no resource of that name and type is registered, so these
			// lookups act as the assertions; the returned values are not used.
			a.skin.get(name, Color.class);
		}
		for (String name : new String[] { "default-font", "default-font-small" }) {
			a.skin.get(name, BitmapFont.class);
		}
		for (String name : new String[] { "default", "small" }) {
			a.skin.get(name, Label.LabelStyle.class);
			a.skin.get(name, TextButton.TextButtonStyle.class);
		}
		a.skin.get("coinI", ImageTextButton.ImageTextButtonStyle.class);
		for (String name : new String[] { "default", "sound", "noSound", "music", "noMusic", "help", "left", "right",
				"rewind", "pause" }) {
			a.skin.get(name, Button.ButtonStyle.class);
		}
		for (String name : new String[] { "dialog", "longDialog" }) {
			a.skin.get(name, Window.WindowStyle.class);
		}
		for (String name : new String[] { "horizontalLogo", "lock", "trackSelection" }) {
			a.skin.getDrawable(name);
		}
		// Builds an explosion effect from the loaded assets and releases it at once.
		new GameEffect(GameEffectType.EXPLOSION).dispose();

		// Each map type gets a level on a zero-gravity Box2D world, with context NONE and a null
		// second argument; its runway set must hold at least three types and at least one of the
		// three helicopter pads.
		for (MapType mapType : MapType.values()) {
			Level level = new Level(new World(new Vector2(0, 0), true), null,
					new GameParams(GameContext.NONE, mapType, 0), new GameState());
			assertTrue(mapType.name(), level.mapRunwaySet.size() >= 3);
			assertFalse(mapType.name(), java.util.Collections.disjoint(level.mapRunwaySet,
					Arrays.asList(RunwayType.COPTER_PAD_1, RunwayType.COPTER_PAD_2, RunwayType.COPTER_PAD_3)));
		}
	}
}
