/*
 * Two fixed-size skin buttons, pause and rewind, are laid out from the AbstractControler anchor.
 * getKnobPercentX turns their pressed state into a -1/0/1 axis value. init or resize must run
 * before the buttons have correct positions, since the constructor only sizes them.
 */
package pl.talvolor.airtrafficcontrol.game.gui.controls;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import pl.talvolor.airtrafficcontrol.miscs.GameState;

public class KeyboardControler extends AbstractControler {

	private static final String TAG = KeyboardControler.class.getName();

	private Button btnRewind;
	private Button btnPause;

	public KeyboardControler(Stage stage, GameState gameState,
			Skin assetsKeyboard) {
		super(stage, gameState);
		btnRewind = addButton(assetsKeyboard, "rewind");
		btnPause = addButton(assetsKeyboard, "pause");
	}

	public void init() {
		setPositions();
	}

	public void setPositions() {
		// Pause sits KEY_PADING from the left edge and rewind at the anchor x, which is 140 units
		// from the right with the defaults. Both are raised KEY_PADING above y.
		btnPause.setPosition(KEY_PADING, y + KEY_PADING);
		btnRewind.setPosition(x, y + KEY_PADING);
	}

	/**
	 * Creates the button with the style named buttonKey in the skin and sets it to KEY_WIDTH by
	 * KEY_HEIGHT. It is not added to the stage here.
	 */
	private Button addButton(Skin skin, String buttonKey) {
		Button button = new Button(skin, buttonKey);
		button.setSize(KEY_WIDTH, KEY_HEIGHT);
		return button;
	}

	public void addToStage() {
		stage.addActor(btnRewind);
		stage.addActor(btnPause);
	}

	public void removeFromStage() {
		btnRewind.remove();
		btnPause.remove();
	}

	public float getKnobPercentX() {
		// Rewind alone gives -1 and pause alone gives 1. When both or neither are pressed the
		// result is 0.
		if (btnRewind.isPressed() && !btnPause.isPressed()) {
			return -1f;
		} else if (!btnRewind.isPressed() && btnPause.isPressed()) {
			return 1f;
		}
		return 0f;
	}

	@Override
	public void resize(Camera camera) {
		// super.resize recomputes x and y first, so setPositions uses the new anchor.
		super.resize(camera);
		setPositions();
	}

	public Button getBtnPause() {
		return btnPause;
	}

	public Button getBtnRewind() {
		return btnRewind;
	}
}
