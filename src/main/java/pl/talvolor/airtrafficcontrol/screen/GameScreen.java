/*
 * Hosts one game session: on each frame WorldController advances the world unless the screen is
 * paused, and WorldRenderer draws it over a fixed clear color. The Stage and InputMultiplexer are
 * public static fields, so other code can reach the current session's dialogs and input chain. The
 * constructor makes the stage, show builds the controller, renderer and multiplexer around it and
 * starts the game after a delay, and hide disposes all of them. The paused flag together with
 * gameState.started freezes play while the pause and failed-level dialogs are open.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.game.WorldController;
import pl.talvolor.airtrafficcontrol.game.WorldRenderer;
import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.game.dto.LevelResults;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.Misc;

public class GameScreen extends AbstractScreen {

	private WorldController worldController;
	private WorldRenderer worldRenderer;
	public static InputMultiplexer multiplexer;
	public static Stage stage;

	private boolean paused;
	private GameParams gameParams;

	public WorldRenderer getWorldRenderer() {
		return worldRenderer;
	}

	public GameScreen(DirectedGame game, GameParams gameParams) {
		super(game, gameParams.gameContext);
		this.gameParams = gameParams;
		// The stage is created only here, and dispose sets it to null.
		stage = new Stage();
	}

	@Override
	public InputMultiplexer getInputProcessor() {
		return multiplexer;
	}

	@Override
	public void render(float deltaTime) {
		// When paused the world is still drawn, only frozen, so dialogs appear over the last
		// frame.
		if (!paused) {
			worldController.update(deltaTime);
		}
		Gdx.gl.glClearColor(0.141f, 0.169f, 0.118f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldRenderer.render();
	}

	@Override
	public void resize(int width, int height) {
		// Relies on show having already built the controller and the renderer.
		worldRenderer.resize(width, height);
		worldController.gameGui.resize(width, height);
		worldController.level.resize(width, height);
	}

	@Override
	public void show() {
		super.show();
		AirTrafficControlMain._cleanAndPrintMemory(this);

		worldController = new WorldController(game, this, stage, gameParams);
		worldRenderer = new WorldRenderer(worldController);
		// Order sets priority: stage widgets such as dialogs get input first, then the screen's
		// back-key handling, then the world controller.
		multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(worldController);
		Gdx.input.setCatchBackKey(true);

		worldController.startGame(Const.START_GAME_DELAY);
	}

	@Override
	protected void showHideAds() {
		AirTrafficControlMain.adMobHandler.hideAds();
	}

	@Override
	public void hide() {
		// Leaving the screen disposes it outright, freeing the world, renderer, stage and
		// multiplexer.
		dispose();
	}

	@Override
	public void dispose() {
		worldRenderer.dispose();
		worldRenderer = null;
		worldController.dispose();
		worldController = null;
		if (stage != null)
			stage.dispose();
		stage = null;
		if (multiplexer != null)
			multiplexer.clear();
		multiplexer = null;
		gameParams = null;
		super.dispose();
	}

	@Override
	public void pause() {
		super.pause();
		paused = true;
		worldController.pause();
	}

	@Override
	public void resume() {
		super.resume();
		paused = false;
	}

	public void showLevelResultsScreen(LevelResults levelResults) {
		// Passes this session's game context on so the results screen keeps it.
		game.setScreen(new LevelResultsScreen(game, levelResults, gameContext), getLongScreenTransition());
	}

	private void showMainMenuScreen(DirectedGame game) {
		game.setScreen(new MainMenuScreen(game));
	}

	public void onFailedWatchAd() {
		// Does nothing while the controller is counting, the same guard the pause dialog uses.
		if (!worldController.isCounting()) {
			paused = true;
			worldController.gameState.started = false;
			new Dialog("", Assets.instance.skin, "longDialog") {
				@Override
				protected void result(Object object) {
					// Button results are the label strings themselves, so the comparison needs the
					// exact text including its spaces. ENTER maps to watch and ESCAPE to cancel.
					if (object.equals("  WATCH AD  ")) {
						// A one-off callback replaces the default one for this ad. The close path
						// and the failed-load path both put back the default callback held by
						// Misc.
						AirTrafficControlMain.adMobHandler.setCallbackRequest(new AdMobHandler.CallbackRequest() {

							@Override
							public void onRewardedVideoAdLoaded() {
								Misc.getInstance().setVideoAdLoaded(true);
							}

							@Override
							public void onRewardedVideoAdOpened() {
								Misc.getInstance().setVideoAdLoaded(false);
							}

							@Override
							public void onRewardedVideoStarted() {
								Misc.getInstance().setVideoAdLoaded(false);
							}

							@Override
							public void onRewardedVideoAdClosed() {
								AirTrafficControlMain.adMobHandler.loadRewardedVideoAd();
								worldController.gameState.started = true;
								paused = false;
								// If onRewarded has granted an extra life the level goes on;
								// otherwise closing the video ends the level, as CANCEL does.
								if (!worldController.level.isExtraLife()) {
									worldController.level.levelFinished();
								}
								paused = false;
								worldController.gameState.started = true;
								AirTrafficControlMain.adMobHandler
										.setCallbackRequest(Misc.getInstance().getVideAdCallbackRequest());
							}

							@Override
							public void onRewardedVideoAdLeftApplication() {
							}

							@Override
							public void onRewardedVideoAdFailedToLoad(int errorCode) {
								Misc.getInstance().setVideoAdLoaded(false);
								// With no video to watch the level ends, as on CANCEL, and the
								// default callback is put back.
								worldController.level.levelFinished();
								worldController.gameState.started = true;
								paused = false;
								AirTrafficControlMain.adMobHandler
										.setCallbackRequest(Misc.getInstance().getVideAdCallbackRequest());
							}

							@Override
							public void onRewarded(int amount) {
								// Preloads the next video before granting the extra life.
								AirTrafficControlMain.adMobHandler.loadRewardedVideoAd();
								worldController.level.addExtraLife();
							}
						});
						AirTrafficControlMain.adMobHandler.showOrLoadRewardedVideoAd();
					} else {
						// CANCEL or ESCAPE ends the level and lifts the freeze so the finish can
						// run.
						worldController.level.levelFinished();
						worldController.gameState.started = true;
						paused = false;
					}
				};
			}.text(" Game failed. You can get one \n extra life for watching ad. \n",
					Assets.instance.skin.get("small", Label.LabelStyle.class))
					.button("  WATCH AD  ", "  WATCH AD  ",
							Assets.instance.skin.get("small", TextButton.TextButtonStyle.class))
					.button("  CANCEL  ", "  CANCEL  ",
							Assets.instance.skin.get("small", TextButton.TextButtonStyle.class))
					.key(Input.Keys.ENTER, "  WATCH AD  ").key(Input.Keys.ESCAPE, "  CANCEL  ").show(stage)
					.setMovable(false);
		}
	}

	@Override
	public void onBackButtonPressed() {
		// No pause dialog appears while the controller is counting or while the level is
		// finishing.
		if (!worldController.isCounting() && !worldController.level.isLevelFinishing()) {
			paused = true;
			worldController.gameState.started = false;
			new Dialog("", Assets.instance.skin, "dialog") {
				@Override
				protected void result(Object object) {
					paused = false;
					// EXIT returns true and RESUME returns false. ENTER picks EXIT and ESCAPE
					// picks RESUME.
					if (object.equals(true)) {
						showMainMenuScreen(game);
					} else {
						worldController.resumeGame();
					}
				};
			}.text(" GAME PAUSED \n").button(" RESUME ", false).button(" EXIT ", true).key(Input.Keys.ENTER, true)
					.key(Input.Keys.ESCAPE, false).show(stage).setMovable(false);
		}
	}
}
