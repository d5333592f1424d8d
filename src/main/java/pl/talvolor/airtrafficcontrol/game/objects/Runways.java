/*
 * Builds the runway list from a map layer and groups it by runway type. parseRunwaysLayer walks
 * the layer twice: each ellipse becomes a Runway at the scaled ellipse center, then each polyline
 * is matched by name through updateByName to set that runway's landing line and angle.
 * runwaysTypeMap is rebuilt from the list only at the end of parsing. render draws the runways in
 * list order, and dispose empties the list.
 */
package pl.talvolor.airtrafficcontrol.game.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

public class Runways extends Array<Runway> implements Disposable {
	public static final String TAG = Runways.class.getName();

	// obrazy
	private final static TextureRegion INDICATOR = Assets.instance.assetGame.warning;

	// Debug
	private ShapeRenderer shapeRenderer;
	private Array<Vector2> finishPoints = new Array<Vector2>();

	/**
	 * Holds one list per RunwayType value, possibly empty; after a parse no type is missing as a
	 * key.
	 */
	private HashMap<RunwayType, ArrayList<Runway>> runwaysTypeMap = new HashMap<RunwayType, ArrayList<Runway>>();

	public Runways() {
	}

	public void parseRunwaysLayer(MapLayer runwaysLayer, float scale) {

		// Parsuj tylko jezeli podalismy warstwe
		if (runwaysLayer != null) {

			// Ellipses get their own first pass because updateByName only finds runways that are
			// already in the list.
			for (MapObject mapObject : runwaysLayer.getObjects()) {
				if (mapObject instanceof EllipseMapObject) {
					// Pobierz nazwe
					String runwayName = (String) mapObject.getProperties()
							.get(Const.MAP_PROPERTIES_NAME);

					// Pobierz dane o okregu
					EllipseMapObject circle = (EllipseMapObject) mapObject;

					// Radius is the mean of the two semi-axes, and x, y move from the ellipse
					// corner to its center. For x 100, y 200, width 40 and height 60 this gives
					// radius 25 and center (120, 230). With scale 2 these become radius 12.5 and
					// (60 − DEFAULT_DIST_X, 115 − DEFAULT_DIST_Y).
					float radius = (circle.getEllipse().width + circle
							.getEllipse().height) / 4;
					float x = circle.getEllipse().x
							+ circle.getEllipse().width / 2;
					float y = circle.getEllipse().y
							+ circle.getEllipse().height / 2;

					x = (x / scale) - Const.DEFAULT_DIST_X;
					y = (y / scale) - Const.DEFAULT_DIST_Y;

					// Szkalowanie
					radius = radius / scale;

					// The type property picks the Runway boolean, false for copter and true for
					// plane; any other or missing type is logged and the ellipse is skipped.
					if (Const.MAP_PROPERTIES_TYPE_COPTER
							.equals(mapObject.getProperties().get(
									Const.MAP_PROPERTIES_TYPE))) {
						// Jestesmy w warstwie dla lotniska dla helikopterów
						add(new Runway(runwayName, false, new Vector2(x, y),
								radius, RunwayType.findByName(runwayName)));
					} else if (Const.MAP_PROPERTIES_TYPE_PLANE
							.equals(mapObject.getProperties().get(
									Const.MAP_PROPERTIES_TYPE))) {
						// Jestesmy w warstwie dla lotniska dla samolotów
						add(new Runway(runwayName, true, new Vector2(x, y),
								radius, RunwayType.findByName(runwayName)));
					} else {
						Gdx.app.error(TAG,
								"Parsowanie warstwy lotnisk - nieznany typ: "
										+ mapObject);
					}
				}
			}

			// Uzupelnij metodami do ladowania samolotów
			for (MapObject mapObject : runwaysLayer.getObjects()) {
				if (mapObject instanceof PolylineMapObject) {

					PolylineMapObject polyline = (PolylineMapObject) mapObject;
					// Pobierz nazwe
					String runwayName = (String) mapObject.getProperties()
							.get(Const.MAP_PROPERTIES_NAME);

					// Only the first two points are read, as landing start and end, so the
					// polyline needs at least two points.
					float[] verticles = polyline.getPolyline()
							.getTransformedVertices();
					float x1 = (verticles[0] / scale) - Const.DEFAULT_DIST_X;
					float y1 = (verticles[1] / scale) - Const.DEFAULT_DIST_Y;
					float x2 = (verticles[2] / scale) - Const.DEFAULT_DIST_X;
					float y2 = (verticles[3] / scale) - Const.DEFAULT_DIST_Y;

					updateByName(runwayName, new Vector2(x1, y1), new Vector2(
							x2, y2));

				} else {
					// Ellipses were parsed in the first pass, so only other object kinds are
					// logged here.
					if (!(mapObject instanceof EllipseMapObject)) {
						Gdx.app.error(TAG,
								"Parsowanie warstwy kierunków - nieznany obiekt mapy: "
										+ mapObject);
					}
				}
			}
		}

		for (RunwayType runwayType : RunwayType.values()) {

			ArrayList<Runway> tmp = new ArrayList<Runway>();
			for (Iterator<Runway> it = this.iterator(); it.hasNext();) {
				Runway runway = it.next();
				if (runway.getRunwayType().equals(runwayType)) {
					tmp.add(runway);
				}

			}
			runwaysTypeMap.put(runwayType, tmp);
		}
	}

	public void updateByName(String name, Vector2 start, Vector2 end) {

		for (Iterator<Runway> it = this.iterator(); it.hasNext();) {
			Runway runway = it.next();

			if (runway.getName().equals(name)) {

				// Ustaw kat lądowania samolotu
				Vector2 tmp = new Vector2(end);
				tmp.sub(runway.getPosition());
				runway.setLandingDestinationStart(start);
				runway.setLandingDestinationEnd(end);
				runway.setLandingAngle(tmp.angle());

			}
		}
	}

	public HashMap<RunwayType, ArrayList<Runway>> getRunwaysTypeMap() {
		return runwaysTypeMap;
	}

	public void render(SpriteBatch batch, OrthographicCamera camera) {
		for (int i = 0; i < this.size; i = i + 1) {
			this.get(i).render(batch, camera);
		}
	}

	public void debugRender(SpriteBatch batch, OrthographicCamera camera) {
	}

	@Override
	public void dispose() {
		if (shapeRenderer != null)
			shapeRenderer.dispose();
		shapeRenderer = null;

		finishPoints.clear();
		finishPoints = null;

		this.clear();
	}
}
