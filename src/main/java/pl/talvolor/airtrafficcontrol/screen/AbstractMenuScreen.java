/*
 * Base for menu screens whose scene2d Stage holds a full-screen Stack of layered tables. show
 * creates a new Stage and then calls rebuildStage to fill it. Subclasses override rebuildStage,
 * call super first and add their own layers to the stack, where each later layer draws over the
 * earlier ones. render clears to bgColor and runs the stage, and hide disposes the stage, so each
 * show builds a fresh one.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.MediaManager;
import pl.talvolor.airtrafficcontrol.miscs.Misc;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;

public abstract class AbstractMenuScreen extends AbstractScreen {

	private static final String TAG = AbstractMenuScreen.class.getName();
	protected Stage stage;
	protected Image imgBackground;
	protected Stack stack;
	protected Color bgColor;

	public AbstractMenuScreen(DirectedGame game) {
		super(game, GameContext.NONE);
	}

	public AbstractMenuScreen(DirectedGame game, GameContext gameContext) {
		super(game, gameContext);
	}

	@Override
	public void resume() {
		super.resume();
	}

	/**
	 * Falls back to the constant color when the skin is not loaded, so render always has a bgColor
	 * to clear with. stage.clear drops actors from an earlier build, so calling this again does
	 * not duplicate layers.
	 */
	protected void rebuildStage() {
		if (Assets.instance.skin != null) {
			bgColor = Assets.instance.skin.getColor("bgColor");
		} else {
			bgColor = Const.BACKGROUND_COLOR;
		}
		stage.clear();
		stack = new Stack();
		stack.setFillParent(true);
		stage.addActor(stack);
		Table layerBackground = buildBackgroundLayer();
		stack.add(layerBackground);
		layerBackground.left().bottom();
		// World width stays fixed at the GUI width while the height grows with the window's aspect
		// ratio: a window twice as tall as it is wide gives a world height of twice the GUI width.
		stage.setViewport(new ExtendViewport(Const.VIEWPORT_GUI_WIDTH, 0, Const.VIEWPORT_GUI_WIDTH,
				Float.MAX_VALUE, stage.getCamera()));
	}

	protected Table buildBackgroundLayer() {
		Table layer = new Table();
		Container<Image> imgContainer = new Container<Image>();
		imgBackground = new Image(Assets.instance.assetBase.background);
		imgBackground.setFillParent(true);
		imgBackground.setScaling(Scaling.fillY);
		imgContainer.center();
		imgContainer.setActor(imgBackground);
		layer.add(imgBackground).center();
		return layer;
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(deltaTime);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		Misc.refreshScreenRatio(width, height);
		stage.getViewport().update(width, height, true); // center camera
	}

	@Override
	public void show() {
		super.show();
		AirTrafficControlMain._cleanAndPrintMemory(this);
		if (Assets.instance.music != null) {
			MediaManager.instance.play(Assets.instance.music.gameMusic);
		}
		// The stage must exist before rebuildStage runs, because that method clears it and
		// replaces its viewport.
		stage = new Stage();
		rebuildStage();
		// Keeps the Android back key inside the app so the screen can handle it.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		super.hide();
		stage.dispose();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public InputProcessor getInputProcessor() {
		// The stage comes first, so widgets consume their events before the screen's own key
		// handling sees them.
		return new InputMultiplexer(stage, this);
	}
}
