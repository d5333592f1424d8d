/*
 * Base for HUD elements that share the game state and draw at an x, y anchor that subclasses set
 * in resize; by default update and resize do nothing.
 */
package pl.talvolor.airtrafficcontrol.game.gui.components;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.airtrafficcontrol.miscs.GameState;

public abstract class AbstractGuiComponent {

	protected float x;
	protected float y;
	protected GameState gameState;

	public AbstractGuiComponent(GameState gameState) {
		this.gameState = gameState;
	}

	public void update(float deltaTime) {
	}

	public abstract void render(SpriteBatch spriteBatch, Camera camera);

	public void resize(Camera camera) {
	}
}
