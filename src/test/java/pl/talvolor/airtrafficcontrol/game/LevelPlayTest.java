/*
 * Drives GameScreen end to end, and play must come first because it builds the game and screen,
 * steps frames until the level's started flag is set, and reads the WorldController by reflection.
 * After that, await picks the aircraft a test needs, and runUntil advances single frames while
 * clearing every other aircraft. The kept list is the state those two share. drawPath, press and
 * click turn world points and actors into screen-coordinate touch events on the screen's input
 * processor. Tests check coins and landed counts in GamePreferences, lives and successes in the
 * game state, and which screen's multiplexer was last given to the mocked Gdx.input.
 */
package pl.talvolor.airtrafficcontrol.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.GdxTestSupport;
import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.game.objects.Runway;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.Aircraft;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.Misc;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.screen.GameScreen;
import pl.talvolor.airtrafficcontrol.screen.LevelResultsScreen;
import pl.talvolor.airtrafficcontrol.screen.MainMenuScreen;

/**
 * Plays levels headless through GameScreen: touches go in as screen coordinates, as a player's
 * would. Spawns are random (and the runway type comes out of a HashSet whose order changes from
 * run to run), so each test keeps the aircraft it needs and sends every other one off the radar.
 */
public class LevelPlayTest {

	private AirTrafficControlMain game;
	private GameScreen screen;
	private WorldController controller;
	/**
	 * Aircraft the running test wants; await rebuilds it from empty and runUntil removes every
	 * other living aircraft from the radar on each frame.
	 */
	private final List<Aircraft> kept = new ArrayList<Aircraft>();

	@Before
	public void setUp() {
		GdxTestSupport.loadAssets();
		// Loaded before each test so the coin and landed-plane baselines that tests read start
		// from the stored values.
		GamePreferences.getInstance().load();
	}

	/**
	 * Reads a field declared on exactly the given class, not on a superclass; reflection failures
	 * are rethrown unchecked so callers declare nothing.
	 */
	private static Object field(Object object, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private Array<Aircraft> aircrafts() {
		return (Array<Aircraft>) field(controller.level, Level.class, "aircrafts");
	}

	private void play(MapType mapType) throws InterruptedException {
		play(mapType, null);
	}

	private void play(MapType mapType, AdMobHandler ads) throws InterruptedException {
		// The ads handler is null unless a test passes a mock to verify ad calls.
		game = new AirTrafficControlMain(null, ads, null);
		screen = new GameScreen(game, new GameParams(GameContext.NONE, mapType, 0));
		game.setScreen(screen);
		GdxTestSupport.step(game, 1);
		controller = (WorldController) field(screen, GameScreen.class, "worldController");
		awaitStart();
	}

	/** READY / START run on libGDX's Timer, in real time. */
	private void awaitStart() throws InterruptedException {
		// There is no upper bound: the sleep gives the real-time timer room to fire, and a level
		// that never starts hangs the test.
		while (!controller.gameState.started) {
			GdxTestSupport.step(game, 1);
			Thread.sleep(10);
		}
	}

	/**
	 * Runs at most seconds × 60 frames, so 120 seconds means 7200, and stops early once the
	 * condition holds. The condition is tested before each frame and once more for the result.
	 * Before each frame every living aircraft outside kept is removed from the radar.
	 */
	private boolean runUntil(BooleanSupplier condition, float seconds) {
		for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) {
			for (Aircraft aircraft : aircrafts()) {
				if (aircraft.isLiving() && !kept.contains(aircraft)) {
					aircraft.removeFromRadar();
				}
			}
			GdxTestSupport.step(game, 1);
		}
		return condition.getAsBoolean();
	}

	/** On the radar and clear of the on-screen buttons, so a touch there reaches the aircraft. */
	private boolean inside(Aircraft aircraft) {
		// The world position goes to screen pixels and then to stage coordinates, and no touchable
		// actor may sit there; the one-unit margin inside DIST_X and DIST_Y keeps the aircraft off
		// the radar's edge.
		Vector2 at = GameScreen.stage.screenToStageCoordinates(screenPoint(aircraft.position));
		return Math.abs(aircraft.position.x) < Const.DIST_X - 1 && Math.abs(aircraft.position.y) < Const.DIST_Y - 1
				&& GameScreen.stage.hit(at.x, at.y, true) == null;
	}

	/**
	 * Keeps the first living aircraft that are wanted, fast-forwarding (REWIND held) until they
	 * are inside the radar; if they are not ready then, the last one is sent away and another
	 * awaited, so kept aircraft never fly around together unattended.
	 */
	private Aircraft[] await(final int count, final Predicate<Aircraft> wanted, final Predicate<Aircraft[]> ready) {
		kept.clear();
		Actor rewind = controller.gameGui.getKeyboardControler().getBtnRewind();
		// REWIND stays held for the whole wait and is released once the condition succeeds; 200
		// seconds, or 12000 frames, is the limit before the assertion fails.
		press(rewind, true);
		assertTrue(runUntil(() -> {
			// Aircraft that crashed, landed or left since the last frame are dropped so
			// replacements can be taken.
			kept.removeIf(a -> !a.isLiving());
			for (Aircraft aircraft : aircrafts()) {
				if (kept.size() < count && aircraft.isLiving() && !kept.contains(aircraft) && wanted.test(aircraft)) {
					kept.add(aircraft);
				}
			}
			// There are too few aircraft yet, or one is still outside the radar or under a button,
			// so stepping continues.
			if (kept.size() < count || !kept.stream().allMatch(this::inside)) {
				return false;
			}
			if (ready.test(kept.toArray(new Aircraft[count]))) {
				return true;
			}
			// The dropped aircraft is no longer in kept, so the next frame of runUntil removes it
			// from the radar; the earlier picks stay.
			kept.remove(count - 1);
			return false;
		}, 200));
		press(rewind, false);
		return kept.toArray(new Aircraft[count]);
	}

	/** Whether a straight path from the aircraft to the point keeps clear of its own runways (no match on the way). */
	private static boolean clear(Aircraft from, Vector2 to) {
		for (Runway runway : from.getRunwayList()) {
			if (Intersector.distanceSegmentPoint(from.position, to, runway.getPosition()) < 3.5f) {
				return false;
			}
		}
		return true;
	}

	private Vector2 screenPoint(Vector2 world) {
		// The camera projects world points with y counted up from the bottom, while input events
		// count y down from the top, so y is flipped using the screen height.
		Vector3 at = screen.getWorldRenderer().camera.project(new Vector3(world, 0));
		return new Vector2(Math.round(at.x), Gdx.graphics.getHeight() - Math.round(at.y));
	}

	/**
	 * A kind of 0 sends touchDown and 1 sends touchDragged; any other value sends touchUp, all on
	 * pointer 0.
	 */
	private void touch(InputProcessor input, int kind, Vector2 world) {
		Vector2 at = screenPoint(world);
		if (kind == 0) {
			input.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		} else if (kind == 1) {
			input.touchDragged((int) at.x, (int) at.y, 0);
		} else {
			input.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		}
	}

	/**
	 * A touch on the first point, then drag events 2.5 units apart (a quick finger) along the
	 * others; the last drag stops 1.5 units short of the final point, where the finger lifts.
	 */
	private void drawPath(Vector2... points) {
		InputProcessor input = screen.getInputProcessor();
		touch(input, 0, points[0]);
		for (int i = 1; i < points.length; i++) {
			// A unit vector from the target back toward the previous point, so the drag positions
			// are laid out backwards from the target.
			Vector2 back = points[i - 1].cpy().sub(points[i]).nor();
			float end = i == points.length - 1 ? 1.5f : 0;
			// k counts down, so the drags run from far to near. A 10-unit middle leg gives k = 4
			// to 0, at 10, 7.5, 5, 2.5 and 0 units back. A 10-unit last leg gives (10 − 1.5) / 2.5
			// = 3.4, truncated to 3, so drags fall at 9, 6.5, 4 and 1.5 units back.
			for (int k = (int) ((points[i - 1].dst(points[i]) - end) / 2.5f); k >= 0; k--) {
				touch(input, 1, back.cpy().scl(end + 2.5f * k).add(points[i]));
			}
		}
		touch(input, 2, points[points.length - 1]);
	}

	/** Presses (or releases) a stage actor where it shows on the screen. */
	private void press(Actor actor, boolean down) {
		// The actor's centre in its own coordinates goes to stage and then screen coordinates, so
		// the touch goes through the same hit testing as a finger would.
		Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(
				new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		if (down) {
			screen.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		} else {
			screen.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
		}
	}

	private void click(Actor actor) {
		press(actor, true);
		press(actor, false);
	}

	private static void collect(Group group, List<Actor> actors) {
		// Depth-first with parents before children, so button and texts also find actors nested in
		// tables.
		for (Actor actor : group.getChildren()) {
			actors.add(actor);
			if (actor instanceof Group) {
				collect((Group) actor, actors);
			}
		}
	}

	private static String texts(Stage stage) {
		List<Actor> actors = new ArrayList<Actor>();
		collect(stage.getRoot(), actors);
		StringBuilder texts = new StringBuilder();
		for (Actor actor : actors) {
			if (actor instanceof Label) {
				// Each label's text is followed by '|', which the results-screen checks match on.
				texts.append(((Label) actor).getText()).append('|');
			}
		}
		return texts.toString();
	}

	private static TextButton button(Stage stage, String text) {
		List<Actor> actors = new ArrayList<Actor>();
		collect(stage.getRoot(), actors);
		for (Actor actor : actors) {
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
				return (TextButton) actor;
			}
		}
		// The failure message lists every label text on the stage, to show what was shown instead.
		throw new AssertionError(text + " not in " + texts(stage));
	}

	private static Vector2 along(Runway runway, float distance) {
		// A point the given distance from the runway centre along its landing angle; a negative
		// distance lies on the opposite side.
		return new Vector2(1, 0).setAngleDeg(runway.getLandingAngle()).scl(distance).add(runway.getPosition());
	}

	/** A path that meets the runway from behind its threshold, along its landing direction. */
	private static Vector2[] approach(Aircraft aircraft, Runway runway) {
		// The last leg runs from 6 units behind the runway centre to the centre itself, so it is
		// flown along the landing angle.
		return new Vector2[] { aircraft.position.cpy(), along(runway, -6), runway.getPosition() };
	}

	@Test
	public void pathToMatchingRunwayLandsThePlaneAndScores() throws Exception {
		play(MapType.MAP_1);
		int coins = GamePreferences.getInstance().points;
		int landed = GamePreferences.getInstance().landedPlanes;
		// Any plane will do, and it is ready as soon as it is inside the radar.
		Aircraft plane = await(1, a -> a.getType().isPlane(), a -> true)[0];

		Runway runway = plane.getRunwayList().get(0);
		drawPath(approach(plane, runway));
		// Altitude 0 is touchdown; score and landed count are compared right then, while the plane
		// is still living.
		assertTrue(runUntil(() -> plane.getAltitude() == 0, 120));
		assertEquals(1, controller.gameState.getSuccessPlanes());
		assertEquals(coins + 1, GamePreferences.getInstance().points);
		assertEquals(landed + 1, GamePreferences.getInstance().landedPlanes);
		assertTrue(plane.isLiving());
		// Slowing to a stop, it rolls half the runway's length.
		Vector2 touchdown = plane.position.cpy();
		assertTrue(runUntil(plane::isDaying, 20));
		assertEquals(runway.getRunwayLong() / 2, plane.position.dst(touchdown), 0.5f);
		assertTrue(runUntil(plane::isWaitingForRemoval, 20));
		assertEquals(1, controller.gameState.getLives());
		// Aircraft sent off the radar leave the level too, rather than staying on as dead ones.
		for (Aircraft aircraft : aircrafts()) {
			assertTrue(aircraft.isLiving() || aircraft.isDaying() || aircraft.isWaitingForRemoval());
		}
	}

	@Test
	public void aPlaneCrashedJustShortOfItsRunwayScoresNothing() throws Exception {
		play(MapType.MAP_1);
		// The plane's straight leg to the point 6 units behind its runway must not pass any of its
		// own runways, so no match can happen early.
		Aircraft plane = await(1, a -> a.getType().isPlane(), a -> clear(a[0], along(a[0].getRunwayList().get(0), -6)))[0];
		Runway runway = plane.getRunwayList().get(0);
		drawPath(approach(plane, runway));
		// Crashed on its final approach, a few units before the threshold.
		assertTrue(runUntil(() -> plane.position.dst(runway.getPosition()) < 3, 120));
		// Baselines are read after the approach and just before the crash, so only what the crash
		// adds is compared.
		int coins = GamePreferences.getInstance().points;
		int landed = GamePreferences.getInstance().landedPlanes;

		plane.hitOtherPlane();
		assertTrue(runUntil(plane::isWaitingForRemoval, 30));
		assertEquals(0, controller.gameState.getSuccessPlanes());
		assertEquals(coins, GamePreferences.getInstance().points);
		assertEquals(landed, GamePreferences.getInstance().landedPlanes);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void pathToAnotherRunwayOrFromTheWrongSideIsFollowedButNotMatched() throws Exception {
		play(MapType.MAP_1);
		// Map 1's first runway is a plane runway (runwayLong).
		Runway other = ((Array<Runway>) field(controller.level, Level.class, "runways")).first();
		Aircraft plane = await(1,
				a -> a.getType().isPlane() && a.getRunwayList().get(0).getRunwayType() != other.getRunwayType(),
				a -> clear(a[0], along(other, -6)))[0];
		Runway runway = plane.getRunwayList().get(0);

		drawPath(approach(plane, other));
		assertTrue(runUntil(() -> plane.position.dst(other.getPosition()) < 2.5f, 120));
		// Two more seconds of frames after reaching the point; an altitude still at 1000 shows no
		// landing began.
		GdxTestSupport.run(game, 2);
		assertEquals(1000, plane.getAltitude(), 0);

		// Round to the far end of its own runway, on the aircraft's side, then back against the
		// landing direction.
		Vector2 side = new Vector2(8, 0).setAngleDeg(runway.getLandingAngle() + 90);
		side.scl(Math.signum(side.dot(plane.position.cpy().sub(runway.getPosition()))));
		// The route goes past the runway's side to 10 units along the landing direction, then in
		// to 6 units and on to the centre, so the last leg is flown against the landing direction.
		drawPath(plane.position.cpy(), runway.getPosition().cpy().add(side), along(runway, 10).add(side),
				along(runway, 6), runway.getPosition());
		assertTrue(runUntil(() -> plane.position.dst(runway.getPosition()) < 2.5f, 120));
		GdxTestSupport.run(game, 2);
		assertEquals(1000, plane.getAltitude(), 0);
		assertEquals(0, controller.gameState.getSuccessPlanes());
		assertTrue(plane.isLiving());
	}

	@Test
	public void helicopterLandsOnItsPadAndTheSecondCrashEndsTheLevelWithResults() throws Exception {
		// With map 2's highscore reset to 0, a single landing yields the NEW RECORD text and a
		// stored highscore of 1.
		GamePreferences.getInstance().highscores.put(MapType.MAP_2, 0);
		play(MapType.MAP_2);
		// The helicopter must start more than 10 units from its pad.
		Aircraft copter = await(1, a -> !a.getType().isPlane(),
				a -> a[0].position.dst(a[0].getRunwayList().get(0).getPosition()) > 10)[0];
		Runway pad = copter.getRunwayList().get(0);
		drawPath(copter.position.cpy(), pad.getPosition());
		assertTrue(runUntil(() -> copter.getAltitude() == 0, 120));
		// It must come down within 1.5 units of the pad's centre.
		assertEquals(0, copter.position.dst(pad.getPosition()), 1.5f);
		assertTrue(runUntil(copter::isWaitingForRemoval, 20));
		assertEquals(1, controller.gameState.getSuccessPlanes());

		// Lives read 0 after the first crash and −1 after the second, asserted as −crash, and the
		// second crash ends the level.
		for (int crash = 0; crash < 2; crash++) {
			// Far enough apart that they meet only once both have been on the radar long enough to crash.
			Aircraft[] pair = await(2, a -> true, a -> a[0].position.dst(a[1].position) > 25
					&& clear(a[0], a[1].position) && clear(a[1], a[0].position));
			Vector2 first = pair[0].position.cpy();
			Vector2 second = pair[1].position.cpy();
			// Each aircraft is routed to the other's starting point, so they fly head-on; the
			// clear checks keep both paths off their own runways.
			drawPath(first, second);
			drawPath(second, first);
			// Once the first stops living, the second must also have stopped, since they collided.
			assertTrue(runUntil(() -> !pair[0].isLiving(), 60));
			assertFalse(pair[1].isLiving());
			assertEquals(-crash, controller.gameState.getLives());
		}
		assertTrue(runUntil(controller.level::isLevelFinished, 5));
		// The total time is read once the level finishes, and the results text must show it
		// formatted by Misc.getTime.
		long time = controller.gameState.getTotalTime();
		GdxTestSupport.run(game, 1.1f);

		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		// Gdx.input is a mock, so the last setInputProcessor argument shows which screen took
		// input. The last processor in its multiplexer is the screen, and the first is the
		// screen's stage.
		verify(Gdx.input, atLeastOnce()).setInputProcessor(input.capture());
		InputMultiplexer results = (InputMultiplexer) input.getValue();
		assertTrue(results.getProcessors().peek() instanceof LevelResultsScreen);
		String shown = texts((Stage) results.getProcessors().first());
		assertTrue(shown, shown.contains("NEW RECORD|Map: " + MapType.MAP_2.getName() + "|"));
		// (?s) lets .* span line breaks; any word starting with "lan" matches the landed-count
		// label.
		assertTrue(shown, shown.matches("(?s).*lan\\w*: 1\\|Total time: " + Misc.getTime(time) + "\\|.*"));
		// The record is also written to the "prefs" store under highscore_MAP_2.
		assertEquals(1, Gdx.app.getPreferences("prefs").getInteger("highscore_" + MapType.MAP_2.name()));
	}

	@Test
	public void aFailedLevelWhoseVideoFailsToLoadEndsWithResults() throws Exception {
		// A mock handler, so the test can verify ad calls and capture the callback the game
		// registers.
		AdMobHandler ads = mock(AdMobHandler.class);
		play(MapType.MAP_1, ads);
		// A loaded video ad plus two lost lives must lead, within 2.5 seconds of frames, to a
		// dialog with a WATCH AD button.
		Misc.getInstance().setVideoAdLoaded(true);
		controller.gameState.decLives();
		controller.gameState.decLives();
		GdxTestSupport.run(game, 2.5f);
		click(button(GameScreen.stage, "  WATCH AD  "));
		verify(ads).showOrLoadRewardedVideoAd();
		ArgumentCaptor<AdMobHandler.CallbackRequest> callback = ArgumentCaptor.forClass(AdMobHandler.CallbackRequest.class);
		verify(ads, atLeastOnce()).setCallbackRequest(callback.capture());

		// Reporting a load failure with code 2 must still end the level and bring up the results
		// screen.
		callback.getValue().onRewardedVideoAdFailedToLoad(2);
		assertTrue(runUntil(controller.level::isLevelFinished, 5));
		GdxTestSupport.run(game, 1.1f);
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input, atLeastOnce()).setInputProcessor(input.capture());
		assertTrue(((InputMultiplexer) input.getValue()).getProcessors().peek() instanceof LevelResultsScreen);
		verify(ads, atLeastOnce()).setCallbackRequest(callback.capture());
		// The last callback registered with the handler must be the one Misc holds.
		assertEquals(Misc.getInstance().getVideAdCallbackRequest(), callback.getValue());
	}

	@Test
	public void timeRunsSixTimesFasterWhileRewindIsHeldAndStopsWhilePaused() throws Exception {
		play(MapType.MAP_1);
		// Waits up to 10 seconds for a first spawn, so there is an aircraft to watch while paused.
		assertTrue(runUntil(() -> aircrafts().size > 0, 10));
		Aircraft aircraft = aircrafts().first();
		long time = controller.gameState.getTotalTime();
		GdxTestSupport.run(game, 1);
		// One second of frames adds 1000 ms, within 20. With REWIND held, the next second adds
		// 6000 more, giving 7000 since the start, within 120.
		assertEquals(1000, controller.gameState.getTotalTime() - time, 20);
		press(controller.gameGui.getKeyboardControler().getBtnRewind(), true);
		GdxTestSupport.run(game, 1);
		assertEquals(7000, controller.gameState.getTotalTime() - time, 120);
		press(controller.gameGui.getKeyboardControler().getBtnRewind(), false);

		click(controller.gameGui.getKeyboardControler().getBtnPause());
		assertTrue(texts(GameScreen.stage).contains("GAME PAUSED"));
		time = controller.gameState.getTotalTime();
		Vector2 at = aircraft.position.cpy();
		GdxTestSupport.run(game, 1);
		// While paused, neither the total time nor the aircraft's position may change.
		assertEquals(time, controller.gameState.getTotalTime());
		assertEquals(at, aircraft.position);

		click(button(GameScreen.stage, " RESUME "));
		// Resuming goes through the start sequence again, so the started flag is awaited before
		// time is compared.
		awaitStart();
		GdxTestSupport.run(game, 1);
		assertNotEquals(time, controller.gameState.getTotalTime());
		assertNotEquals(at, aircraft.position);

		// Back (ESCAPE) opens the same dialog; EXIT leaves for the main menu.
		screen.getInputProcessor().keyDown(Input.Keys.ESCAPE);
		screen.getInputProcessor().keyUp(Input.Keys.ESCAPE);
		click(button(GameScreen.stage, " EXIT "));
		// One frame lets the screen change take place before the input processor is checked.
		GdxTestSupport.step(game, 1);
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input, atLeastOnce()).setInputProcessor(input.capture());
		assertTrue(((InputMultiplexer) input.getValue()).getProcessors().peek() instanceof MainMenuScreen);
	}
}
