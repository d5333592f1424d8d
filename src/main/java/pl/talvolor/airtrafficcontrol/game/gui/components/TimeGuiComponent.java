/*
 * Shows the elapsed game time as TIME: mm:ss near the top-right of the HUD.
 */
package pl.talvolor.airtrafficcontrol.game.gui.components;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public class TimeGuiComponent extends AbstractGuiComponent {

	private static final String TAG = TimeGuiComponent.class.getName();
	private String timeString;
	private int minutes = 0, seconds = 0, prevMinutes = 0, prevSeconds = 0;
	private GameParams gameParams;

	public TimeGuiComponent(GameState gameState, GameParams gameParams) {
		super(gameState);
		this.gameParams = gameParams;
		init();
	}

	private void init() {
		timeString = "TIME: 0:00";
	}

	@Override
	public void render(SpriteBatch spriteBatch, Camera camera) {
		Assets.instance.fonts.defaultSmall.draw(spriteBatch, timeString, x + 21, y - 10);
	}

	@Override
	public void update(float deltaTime) {
		// Treats getTotalTime as milliseconds: 125400 gives 125 s, which is 2 min 5 s, shown as
		// TIME: 02:05. The text is rebuilt only when the seconds value changes, so the initial
		// TIME: 0:00 stays until the first second passes.
		seconds = (int) (gameState.getTotalTime() / 1000);
		minutes = seconds / 60;
		seconds = seconds % 60;
		if (seconds != prevSeconds) {
			prevSeconds = seconds;
			prevMinutes = minutes;
			timeString = "TIME: " + (prevMinutes < 10 ? ("0" + prevMinutes) : prevMinutes) + ":"
					+ (prevSeconds < 10 ? ("0" + prevSeconds) : prevSeconds);
		}
	}

	@Override
	public void resize(Camera camera) {
		// The horizontal position is 330 px in from the GUI viewport width constant, not from the
		// camera width, while the height follows the camera.
		x = Const.VIEWPORT_GUI_WIDTH - 330;
		y = camera.viewportHeight - 20;
	}
}
