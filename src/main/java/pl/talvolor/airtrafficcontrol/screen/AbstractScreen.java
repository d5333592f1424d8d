package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;
import pl.talvolor.airtrafficcontrol.screen.transition.ScreenTransition;
import pl.talvolor.airtrafficcontrol.screen.transition.ScreenTransitionFade;

/**
 * Base for every screen of the game: it knows the game that shows it, sets its ads when shown and
 * turns a BACK (or ESCAPE) key pressed and released on it into onBackButtonPressed.
 */
public abstract class AbstractScreen extends InputAdapter implements Screen {

	private static final String TAG = AbstractScreen.class.getName();

	protected DirectedGame game;
	protected GameContext gameContext;
	private boolean backKeyDown;

	public AbstractScreen(DirectedGame game, GameContext gameContext) {
		this.game = game;
		this.gameContext = gameContext;
	}

	public abstract InputProcessor getInputProcessor();

	protected abstract void onBackButtonPressed();

	/**
	 * Default ad setting: the bottom (menu) banner.
	 */
	protected void showHideAds() {
		AirTrafficControlMain.adMobHandler.showAds(AdMobHandler.AdType.BOTTOM_AD);
	}

	protected ScreenTransition getDefaultScreenTransition() {
		return new ScreenTransitionFade(0.5f);
	}

	protected ScreenTransition getLongScreenTransition() {
		return new ScreenTransitionFade(1.0f);
	}

	/**
	 * Only a press this screen saw makes the release a back: an open dialog takes the press, and
	 * when the key is held until the dialog has faded out, the release alone reaches the screen.
	 */
	@Override
	public boolean keyDown(int keycode) {
		backKeyDown = keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE;
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && backKeyDown) {
			backKeyDown = false;
			onBackButtonPressed();
			return true;
		}
		return false;
	}

	@Override
	public void show() {
		showHideAds();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
