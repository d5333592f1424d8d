/*
 * Shows the landed-planes count as "Score: n" in the small font near the top-left corner.
 */
package pl.talvolor.airtrafficcontrol.game.gui.components;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public class ScoreGuiComponent extends AbstractGuiComponent {

	private static final String TAG = ScoreGuiComponent.class.getName();
	private String planesString = null;
	private int lastPlanes = 0;

	public ScoreGuiComponent(GameState gameState) {
		super(gameState);
		init();
	}

	private void init() {
		planesString = "Score: 0";
	}

	@Override
	public void render(SpriteBatch spriteBatch, Camera camera) {
		// Drawn 95 px to the right of the 30 px anchor, so the text starts at 125 px, clear of the
		// 80 px lives icon placed at 30.
		Assets.instance.fonts.defaultSmall.draw(spriteBatch, planesString, x + 10 + 85, y - 7);
	}

	@Override
	public void update(float deltaTime) {
		// The string is rebuilt only when the count changes, so no new string is made on refreshes
		// where the count stays the same.
		if (gameState.getSuccessPlanes() != lastPlanes) {
			lastPlanes = gameState.getSuccessPlanes();
			planesString = "Score: " + lastPlanes;
		}
	}

	@Override
	public void resize(Camera camera) {
		x = 30;
		y = camera.viewportHeight - 20;
	}

}
