package pl.talvolor.airtrafficcontrol.miscs;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import pl.talvolor.airtrafficcontrol.game.Level;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.AbstractVehicle;

/**
 * Holds the world camera's position. The radar view stays where it is set; the target and level
 * are kept for the view to refer to.
 */
public class CameraHelper {

	private static final String TAG = CameraHelper.class.getName();

	private GameState gameState;
	private Level level;
	private AbstractVehicle target;
	private Vector2 position = new Vector2();

	public CameraHelper(GameState gameState) {
		this.gameState = gameState;
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public void setTarget(AbstractVehicle target) {
		this.target = target;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void applyTo(OrthographicCamera camera) {
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.update();
	}
}
