/*
 * Loads map1.tmx with the project's TMX loader and parses its runway layer at the map scale into a
 * Runways collection. It then checks the runway count, the short runway's position, radius,
 * landing angle and length, a helicopter pad that is not a plane runway, and that a type absent
 * from the map maps to an empty list.
 */
package pl.talvolor.airtrafficcontrol.game.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.maps.tiled.TiledMap;

import org.junit.BeforeClass;
import org.junit.Test;

import pl.talvolor.airtrafficcontrol.GdxTestSupport;
import pl.talvolor.airtrafficcontrol.game.maps.ExtendendTmxMapLoader;
import pl.talvolor.airtrafficcontrol.game.maps.enums.MapLayerNames;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

public class RunwaysTest {

	@BeforeClass
	public static void setUp() {
		GdxTestSupport.loadAssets();
	}

	@Test
	public void parsesRunwayLayerOfMapIntoRunways() {
		TiledMap map = new ExtendendTmxMapLoader().load(Const.MAPS_DIR + "map1.tmx");
		Runways runways = new Runways();
		runways.parseRunwaysLayer(map.getLayers().get(MapLayerNames.RUNWAYS.getLayerName()), Const.MAP_SCALE);

		assertEquals(4, runways.size);
		Runway shortRunway = runways.getRunwaysTypeMap().get(RunwayType.SHORT_RUNWAY).get(0);
		assertTrue(shortRunway.isPlaneRunway());
		assertEquals(18f, shortRunway.getPosition().x, 0.01f);
		assertEquals(-14f, shortRunway.getPosition().y, 0.01f);
		// Worked value: 128 / 4 / 14.4 = 32 / 14.4 ≈ 2.22 units, within 0.01.
		assertEquals(128f / 4 / 14.4f, shortRunway.getRadius(), 0.01f);
		// The landing path runs up the screen from the runway's centre.
		assertEquals(90f, shortRunway.getLandingAngle(), 0.01f);
		assertEquals(10f, shortRunway.getRunwayLong(), 0.01f);

		Runway pad = runways.getRunwaysTypeMap().get(RunwayType.COPTER_PAD_1).get(0);
		assertFalse(pad.isPlaneRunway());
		// A type with no runway on this map still has an entry, but its list is empty rather than
		// null.
		assertTrue(runways.getRunwaysTypeMap().get(RunwayType.SHORT_WATER).isEmpty());
	}
}
