/*
 * Drives the app's screens through libGDX's lifecycle. setScreen queues a next screen. render then
 * either draws the current screen or advances a transition clock until the next screen becomes
 * current. The frame buffers and batch are made at the first transition and reused for later ones.
 * Lifecycle calls are forwarded to whichever screens exist.
 */
package pl.talvolor.airtrafficcontrol;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import pl.talvolor.airtrafficcontrol.screen.AbstractScreen;
import pl.talvolor.airtrafficcontrol.screen.transition.ScreenTransition;

/**
 * Game that switches between AbstractScreens. With a transition, both screens are drawn into frame
 * buffers and blended for the transition's duration; input is off until the new screen takes over.
 */
public abstract class DirectedGame implements ApplicationListener {

	private static final String TAG = DirectedGame.class.getName();

	private AbstractScreen currScreen;
	private AbstractScreen nextScreen;
	private FrameBuffer currFbo;
	private FrameBuffer nextFbo;
	private SpriteBatch batch;
	/**
	 * Seconds spent in the running transition, clamped to its duration.
	 */
	private float t;
	private ScreenTransition screenTransition;

	@Override
	public void create() {
	}

	public void setScreen(AbstractScreen screen) {
		setScreen(screen, null);
	}

	/**
	 * The new screen is shown at once and paused; the old one is hidden when the transition ends,
	 * on the next render when there is none.
	 */
	public void setScreen(AbstractScreen screen, ScreenTransition screenTransition) {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		// The buffers take the screen size only at the first transition; later resizes do not
		// remake them.
		if (screenTransition != null && currFbo == null) {
			currFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			nextFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			batch = new SpriteBatch();
		}
		nextScreen = screen;
		nextScreen.show();
		nextScreen.resize(w, h);
		// One frame is rendered at delta zero so the new screen has drawn once before it is
		// paused.
		nextScreen.render(0);
		if (currScreen != null) {
			currScreen.pause();
		}
		nextScreen.pause();
		// Input stays off until render hands over the next screen's processor.
		Gdx.input.setInputProcessor(null);
		this.screenTransition = screenTransition;
		t = 0;
	}

	@Override
	public void render() {
		float deltaTime = Gdx.graphics.getDeltaTime();
		if (nextScreen == null) {
			if (currScreen != null) {
				currScreen.render(deltaTime);
			}
			return;
		}
		// With no transition the duration is 0, so the first render after setScreen finishes the
		// switch at once.
		float duration = screenTransition != null ? screenTransition.getDuration() : 0;
		t = Math.min(t + deltaTime, duration);
		if (t >= duration) {
			if (currScreen != null) {
				currScreen.hide();
			}
			nextScreen.resume();
			Gdx.input.setInputProcessor(nextScreen.getInputProcessor());
			currScreen = nextScreen;
			nextScreen = null;
			screenTransition = null;
			currScreen.render(deltaTime);
		} else {
			currFbo.begin();
			if (currScreen != null) {
				currScreen.render(deltaTime);
			}
			currFbo.end();
			nextFbo.begin();
			nextScreen.render(deltaTime);
			nextFbo.end();
			// Progress runs from 0 to below 1; e.g. 0.25 s into a 0.5 s fade passes 0.5.
			screenTransition.render(batch, currFbo.getColorBufferTexture(),
					nextFbo.getColorBufferTexture(), t / duration);
		}
	}

	@Override
	public void resize(int width, int height) {
		if (currScreen != null) {
			currScreen.resize(width, height);
		}
		if (nextScreen != null) {
			nextScreen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		if (currScreen != null) {
			currScreen.pause();
		}
	}

	@Override
	public void resume() {
		if (currScreen != null) {
			currScreen.resume();
		}
	}

	@Override
	public void dispose() {
		if (currScreen != null) {
			currScreen.hide();
		}
		if (currFbo != null) {
			currFbo.dispose();
			nextFbo.dispose();
			batch.dispose();
		}
	}
}
