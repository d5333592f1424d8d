package pl.talvolor.airtrafficcontrol.game.objects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

/**
 * A runway or helicopter pad read from the map: its place and size, its type and, for a plane
 * runway, the landing path (start to end) and the angle along which aircraft must arrive.
 */
public class Runway {
	public static final String TAG = Runway.class.getName();

	private String name;
	private boolean planeRunway;
	private Vector2 position;
	private float radius;
	private RunwayType runwayType;
	private float landingAngle;
	private Vector2 landingDestinationStart;
	private Vector2 landingDestinationEnd;

	public Runway(String name, boolean planeRunway, Vector2 position, float radius, RunwayType runwayType) {
		this.name = name;
		this.planeRunway = planeRunway;
		this.position = position;
		this.radius = radius;
		this.runwayType = runwayType;
	}

	public String getName() {
		return name;
	}

	public boolean isPlaneRunway() {
		return planeRunway;
	}

	public Vector2 getPosition() {
		return position;
	}

	public float getRadius() {
		return radius;
	}

	public RunwayType getRunwayType() {
		return runwayType;
	}

	public float getLandingAngle() {
		return landingAngle;
	}

	public void setLandingAngle(float landingAngle) {
		this.landingAngle = landingAngle;
	}

	public Vector2 getLandingDestinationStart() {
		return landingDestinationStart;
	}

	public void setLandingDestinationStart(Vector2 landingDestinationStart) {
		this.landingDestinationStart = landingDestinationStart;
	}

	public Vector2 getLandingDestinationEnd() {
		return landingDestinationEnd;
	}

	public void setLandingDestinationEnd(Vector2 landingDestinationEnd) {
		this.landingDestinationEnd = landingDestinationEnd;
	}

	/**
	 * Length of the landing path, from its start to its end.
	 */
	public float getRunwayLong() {
		return landingDestinationStart.dst(landingDestinationEnd);
	}

	/**
	 * Marks the runway in its type's colour: a disc at its position and, for a plane runway, a
	 * strip along its landing path.
	 */
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		TextureRegion marker = Assets.instance.assetGame.circle1;
		batch.setColor(runwayType.getRed(), runwayType.getGreen(), runwayType.getBlue(), 1);
		batch.draw(marker, position.x - radius, position.y - radius, radius * 2, radius * 2);
		if (planeRunway && landingDestinationStart != null) {
			batch.draw(marker, landingDestinationStart.x, landingDestinationStart.y - radius / 2, 0, radius / 2,
					getRunwayLong(), radius, 1, 1, landingDestinationEnd.cpy().sub(landingDestinationStart).angle());
		}
		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * A pulsing indicator at the runway, pointing along its landing direction (a ring on a pad).
	 */
	public void renderArrows(SpriteBatch batch, float time) {
		float size = radius * 4 * (1.0f + 0.15f * MathUtils.sin(6 * time));
		TextureRegion indicator = planeRunway ? Assets.instance.assetGame.arrow : Assets.instance.assetGame.circle2;
		batch.setColor(runwayType.getRed(), runwayType.getGreen(), runwayType.getBlue(), 1);
		batch.draw(indicator, position.x - size / 2, position.y - size / 2, size / 2, size / 2, size, size, 1, 1,
				landingAngle);
		batch.setColor(1, 1, 1, 1);
	}
}
