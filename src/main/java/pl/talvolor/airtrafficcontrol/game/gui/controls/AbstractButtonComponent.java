/*
 * Positions a control at the top-right corner of the GUI viewport. The default BUTTON_SIZE and
 * BUTTONS_OFFSET_Y place it 70 units in from the right edge and 60 units down from the top.
 */
package pl.talvolor.airtrafficcontrol.game.gui.controls;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public abstract class AbstractButtonComponent extends AbstractControlComponent {

	public static final String TAG = AbstractButtonComponent.class.getName();

	protected static int BUTTON_SIZE = 70;
	protected static int BUTTON_PADING = 0;
	protected static int BUTTONS_OFFSET_Y = 60;

	public AbstractButtonComponent(Stage stage, GameState gameState) {
		super(stage, gameState);
		// The position is set from the viewport constants both here and in resize, so a resize
		// puts the control back in the same place.
		x = Const.VIEWPORT_GUI_WIDTH - (BUTTON_SIZE + BUTTON_PADING);
		y = Const.VIEWPORT_GUI_HEIGHT - BUTTONS_OFFSET_Y;
	}

	public void resize(Camera camera) {
		x = Const.VIEWPORT_GUI_WIDTH - (BUTTON_SIZE + BUTTON_PADING);
		y = Const.VIEWPORT_GUI_HEIGHT - BUTTONS_OFFSET_Y;
	}
}
