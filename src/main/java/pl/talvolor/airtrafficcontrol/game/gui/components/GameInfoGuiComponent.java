/*
 * Shows timed centre-screen messages: the ready and start countdown that gates play through
 * gameState.started, and the level failed or succeeded banners. Each show method sets a texture, a
 * lifetime in time, and flags for fading, centring and scaling. update counts time down and hides
 * the message once it goes below zero, while render derives alpha, size and position from the time
 * left.
 */
package pl.talvolor.airtrafficcontrol.game.gui.components;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public class GameInfoGuiComponent extends AbstractGuiComponent {
	private final float STARTER_INTERVAL = 0.8f;
	private final float STARTET_SCALE = 1.75f;
	private final float FAILED_TIME = 2.5f;
	private final float SUCCESS_TIME = 1.25f;

	private final float FINISH_SCALE = 1.0f;
	private final float INFO_SCALE = 0.75f;

	private boolean timerStarted = false;
	private float time = 0;
	private TextureRegion textureRegion = null;
	private String text = null;
	private String text2 = null;
	private int text2offset = 0;
	private float scale = INFO_SCALE;
	private boolean show = false;
	private boolean timeScaling = false;
	private boolean fadeOff = false;
	private boolean center = false;

	public GameInfoGuiComponent(GameState gameState) {
		super(gameState);
	}

	/**
	 * A delay of 0.01 s or less starts play at once, resetting the game timer, with no countdown.
	 * A longer delay schedules the countdown to start after that many seconds.
	 */
	public void startGame(float delay) {
		if (timerStarted) {
			return;
		}
		if (delay <= 0.01f) {
			gameState.resetTimer();
			gameState.started = true;
			show = false;
			return;
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Runtime.getRuntime().gc();
				resumeGame();
			}
		}, delay);
	}

	/**
	 * Pauses play and shows the ready image for 0.8 s. It then switches to the start image,
	 * resumes play, clears timerStarted, and hides the image after another 0.8 s; timerStarted
	 * blocks a second countdown while this one runs.
	 */
	public void resumeGame() {
		if (timerStarted) {
			return;
		}
		text = null;
		text2 = null;
		timerStarted = true;
		scale = STARTET_SCALE;
		fadeOff = true;
		center = true;
		show = true;
		timeScaling = true;
		gameState.started = false;
		textureRegion = Assets.instance.assetText.textReady;
		time = STARTER_INTERVAL;
		Runtime.getRuntime().gc();

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				textureRegion = Assets.instance.assetText.textStart;
				time = STARTER_INTERVAL;
				show = true;
				center = true;
				show = true;
				timeScaling = true;
				gameState.started = true;
				timerStarted = false;
				Runtime.getRuntime().gc();

				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						show = false;
					}
				}, STARTER_INTERVAL);
			}
		}, STARTER_INTERVAL);
	}

	public void levelFailed(String text) {
		show = true;
		fadeOff = true;
		center = true;
		timeScaling = false;
		time = FAILED_TIME;
		scale = 1;
		textureRegion = Assets.instance.assetText.textFailed;
		this.text = text;
	}

	public void levelSuccessed(String text) {
		show = true;
		fadeOff = true;
		center = true;
		timeScaling = false;
		time = SUCCESS_TIME;
		scale = 1;
		textureRegion = Assets.instance.assetText.textSuccess;
		this.text = text;
	}

	@Override
	public void render(SpriteBatch spriteBatch, Camera camera) {
		// With fadeOff, alpha equals the time left during the last second, so 0.4 s left draws at
		// 40% opacity. With timeScaling, the image shrinks as time runs out: when the countdown
		// begins at 0.8 s its scale is 0.8 × 1.75 = 1.4. It is centred horizontally using x, which
		// resize sets to the viewport width.
		if (show && time > 0) {
			if (fadeOff && time < 1.0f) {
				spriteBatch.setColor(1, 1, 1, time);
			}
			spriteBatch.draw(textureRegion, (x - textureRegion.getRegionWidth()) / 2 + (center ? 0 : 20),
					(timeScaling || center ? y - (timeScaling ? time : 1) * textureRegion.getRegionHeight()
							: Const.VIEWPORT_GUI_HEIGHT - 110),
					textureRegion.getRegionWidth() / 2, textureRegion.getRegionHeight() / 2,
					textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), (timeScaling ? time : 1) * scale,
					(timeScaling ? time : 1) * scale, 0);
			// Extra text disappears once less than 0.5 s is left, before the image itself fades
			// out.
			if (text != null && time > 0.5f) {
				Assets.instance.fonts.defaultBig.draw(spriteBatch, text, (x / 2) - 110,
						Const.VIEWPORT_GUI_HEIGHT - 105);
			}
			if (text2 != null && time > 0.5f) {
				Assets.instance.fonts.defaultBig.draw(spriteBatch, text2, (x / 2) - 100 - text2offset,
						Const.VIEWPORT_GUI_HEIGHT - 135);
			}
			spriteBatch.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void update(float deltaTime) {
		time -= deltaTime;
		if (time < 0) {
			show = false;
		}
	}

	@Override
	public void resize(Camera camera) {
		x = camera.viewportWidth;
		y = (camera.viewportHeight) / 2;
	}

	/**
	 * Both queries report whether the ready and start countdown is in progress.
	 */
	public boolean isCounting() {
		return timerStarted;
	}

	public boolean isInitialCounting() {
		return timerStarted;
	}
}
