/*
 * Checks an aircraft's life cycle on its own Box2D world. After a crash it stays daying for at
 * least half a second, then reaches DEAD but is not queued for removal and keeps its body. After
 * landing it is queued, and the object manager's cleanup deletes the body.
 */
package pl.talvolor.airtrafficcontrol.game.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import pl.talvolor.airtrafficcontrol.GdxTestSupport;
import pl.talvolor.airtrafficcontrol.game.box2d.Box2dObjectManager;
import pl.talvolor.airtrafficcontrol.game.dto.AircraftParams;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.Aircraft;
import pl.talvolor.airtrafficcontrol.miscs.GameState;
import pl.talvolor.airtrafficcontrol.miscs.enums.AircraftType;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

public class AbstractGameObjectTest {

	@BeforeClass
	public static void setUp() {
		GdxTestSupport.loadAssets();
	}

	/**
	 * Steps in fixed 0.1-second updates; the float sum of 0.1f steps is not exact, so a given span
	 * can run one update more or fewer than expected.
	 */
	private static void update(Aircraft aircraft, float seconds) {
		for (float t = 0; t < seconds; t += 0.1f) {
			aircraft.update(0.1f);
		}
	}

	@Test
	public void crashedAircraftStaysAsWreckAndLandedOneIsRemovedWithItsBody() {
		World world = new World(new Vector2(0, 0), true);
		Aircraft aircraft = new Aircraft(world, new Vector2(0, 0), 0, 0,
				new AircraftParams(AircraftType.PLANE_SMALL_RED, MapType.values()[0], new GameState(), null,
						RunwayType.SHORT_RUNWAY, new ArrayList<Runway>()), 1);
		assertTrue(aircraft.isLiving());

		aircraft.hitOtherPlane();
		assertTrue(aircraft.isDaying());
		update(aircraft, 0.5f);
		assertTrue(aircraft.isDaying());
		update(aircraft, 2f);
		// About 2.5 seconds after the crash the wreck is DEAD; it is not queued for removal and
		// its single body stays in the world.
		assertEquals(GameObjectState.DEAD, aircraft.gameObjectState);
		assertFalse(aircraft.isWaitingForRemoval());
		assertEquals(1, world.getBodyCount());

		// Landing the same object afterwards puts it back in the daying state and, 1.2 seconds
		// later, queues it for removal.
		aircraft.aircraftLanded();
		assertTrue(aircraft.isDaying());
		update(aircraft, 1.2f);
		assertTrue(aircraft.isWaitingForRemoval());
		// The body count drops to zero only after the manager's cleanup runs.
		Box2dObjectManager.getInstance().deleteUnusedBox2dObjects();
		assertEquals(0, world.getBodyCount());
	}
}
