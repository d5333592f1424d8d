/*
 * Draws a single plane icon in the top-left corner. It uses the small red plane's sprite while
 * gameState reports at least one life, and that plane's shadow sprite otherwise.
 */
package pl.talvolor.airtrafficcontrol.game.gui.components;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GameState;
import pl.talvolor.airtrafficcontrol.miscs.enums.AircraftType;

public class LivesGuiComponent extends AbstractGuiComponent {

	private static final String TAG = LivesGuiComponent.class.getName();
	private TextureRegion regionLive;
	private TextureRegion regionEmptyLive;
	private String planesString = null;
	private int lastPlanes = 0;

	public LivesGuiComponent(GameState gameState) {
		super(gameState);
		init();
	}

	private void init() {
		regionLive = Assets.instance.assetGame.planes.get(AircraftType.PLANE_SMALL_RED.getRegionName());
		regionEmptyLive = Assets.instance.assetGame.planesShadows
				.get(AircraftType.PLANE_SMALL_RED.getRegionName() + Const.SHADOW);
	}

	@Override
	public void render(SpriteBatch spriteBatch, Camera camera) {
		spriteBatch.setColor(1, 1, 1, 1);
		for (int i = 0; i < 1; i++) {
			if (i < gameState.getLives()) {
				// Both sprites are drawn 80×80 and rotated 45 degrees about the point 22, 40
				// inside the image; the shadow is drawn 10 px higher.
				spriteBatch.draw(regionLive, x + i * 85 + 00, y - 80, 22, 40, 80, 80, 1, 1, 45);
			} else {
				spriteBatch.draw(regionEmptyLive, x + i * 85 + 00, y - 70, 22, 40, 80, 80, 1, 1, 45);
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		// Keeps a score string in step with the landed planes and rebuilds it only when the count
		// changes.
		if (gameState.getSuccessPlanes() != lastPlanes) {
			lastPlanes = gameState.getSuccessPlanes();
			planesString = "Score: " + lastPlanes;
		}
	}

	@Override
	public void resize(Camera camera) {
		// Anchored 30 px from the left and 20 px below the top of the camera's viewport.
		x = 30;
		y = camera.viewportHeight - 20;
	}

}
