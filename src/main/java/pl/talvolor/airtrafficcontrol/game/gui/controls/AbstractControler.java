/*
 * Positions a controller at the bottom-right of the GUI viewport and holds one
 * ArrowControlListener to which input is reported.
 */
package pl.talvolor.airtrafficcontrol.game.gui.controls;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public abstract class AbstractControler extends AbstractControlComponent {

	public static final String TAG = AbstractControler.class.getName();

	public static int KEY_WIDTH = 100;
	public static int KEY_HEIGHT = 100;
	public static int KEY_PADING = 20;

	protected ArrowControlListener listener;

	public AbstractControler(Stage stage, GameState gameState) {
		super(stage, gameState);
		// With the default sizes, x = VIEWPORT_GUI_WIDTH - 20*2 - 100, so 140 units left of the
		// right edge. y keeps the controls at the banner's minimum distance from the bottom.
		x = Const.VIEWPORT_GUI_WIDTH - KEY_PADING * 2 - KEY_WIDTH;
		y = Const.BOTTOM_AD_BANNER_MIN_DISTANCE;
	}

	public void initControler() {

	}

	/**
	 * Only one listener is kept, and a later call replaces the earlier one.
	 */
	public void addArrowControlListener(ArrowControlListener listener) {
		this.listener = listener;
	}

	public void resize(Camera camera) {
		x = Const.VIEWPORT_GUI_WIDTH - KEY_PADING * 2 - KEY_WIDTH;
		y = Const.BOTTOM_AD_BANNER_MIN_DISTANCE;
	};
}
