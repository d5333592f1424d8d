/*
 * Base type for on-screen GUI controls. It holds the scene2d Stage and GameState given to the
 * constructor, plus an x/y anchor that subclasses recompute in their constructor and in resize().
 * Subclasses decide how their actors enter and leave the stage through addToStage and
 * removeFromStage.
 */
package pl.talvolor.airtrafficcontrol.game.gui.controls;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public abstract class AbstractControlComponent {

	public static final String TAG = AbstractControlComponent.class.getName();

	/**
	 * Default anchor is the top-right corner of the GUI viewport. Subclasses overwrite it after
	 * calling super.
	 */
	protected float x = Const.VIEWPORT_GUI_WIDTH;
	protected float y = Const.VIEWPORT_GUI_HEIGHT;

	protected final GameState gameState;
	protected final Stage stage;

	public AbstractControlComponent(Stage stage, GameState gameState) {
		this.gameState = gameState;
		this.stage = stage;
	}

	/**
	 * Subclasses override this to recompute their own anchor, and may call it through super first.
	 */
	public void resize(Camera camera) {
		x = Const.VIEWPORT_GUI_WIDTH;
		y = Const.VIEWPORT_GUI_HEIGHT;
	}

	public abstract void addToStage();

	public abstract void removeFromStage();

}
