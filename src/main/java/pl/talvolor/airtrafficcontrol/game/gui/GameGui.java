/*
 * Runs the in-game heads-up display. It builds the score, time, lives, info and FPS components and
 * the keyboard controller, all over one shared game state, and drives them each frame. Callers run
 * update to refresh them, render to draw the component overlays into a sprite batch, and
 * renderStage to step and draw the scene2d stage that holds the controller. Each component takes
 * its position from the stage camera only in resize; until then its x and y stay at zero.
 */
package pl.talvolor.airtrafficcontrol.game.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.airtrafficcontrol.game.Level;
import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.game.gui.components.FpsGuiComponent;
import pl.talvolor.airtrafficcontrol.game.gui.components.GameInfoGuiComponent;
import pl.talvolor.airtrafficcontrol.game.gui.components.LivesGuiComponent;
import pl.talvolor.airtrafficcontrol.game.gui.components.ScoreGuiComponent;
import pl.talvolor.airtrafficcontrol.game.gui.components.TimeGuiComponent;
import pl.talvolor.airtrafficcontrol.game.gui.controls.KeyboardControler;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GameState;

public class GameGui implements Disposable {

    private final static String TAG = GameGui.class.getName();
    private FpsGuiComponent fpsGuiComponent;
    private ScoreGuiComponent scoreGuiComponent;
    private TimeGuiComponent timeGuiComponent;
    private GameInfoGuiComponent gameInfoGuiComponent;
    private KeyboardControler keyboardControl;
    private Stage stage;
    private GameState gameState;
    private LivesGuiComponent livesGuiComponent;
    private float updateGuiComponentsTime = 0;
    private GameParams gameParams;
    /**
     * Seconds between refreshes of the throttled components in update.
     */
    private static float UPDATE_GUI_COMPONENTS_INTERVAL = 0.1f;

    public GameGui(World world, Stage stage, GameState gameState, GameParams gameParams, Level level) {
        this.stage = stage;
        this.gameState = gameState;
        this.gameParams = gameParams;
        init(world);
    }

    private void init(World world) {
        // Every component reads the same gameState instance, so changes made by the game logic
        // show up at their next update.
        keyboardControl = new KeyboardControler(stage, gameState, Assets.instance.skin);
        fpsGuiComponent = new FpsGuiComponent(gameState);
        scoreGuiComponent = new ScoreGuiComponent(gameState);
        timeGuiComponent = new TimeGuiComponent(gameState, gameParams);
        gameInfoGuiComponent = new GameInfoGuiComponent(gameState);
        livesGuiComponent = new LivesGuiComponent(gameState);
        showControler();
    }

    /**
     * Draw order is score, time, info, lives, and later draws land on top, so where they overlap
     * the info message covers the score and time.
     */
    public void render(SpriteBatch batch, Camera camera) {
        scoreGuiComponent.render(batch, camera);
        timeGuiComponent.render(batch, camera);
        gameInfoGuiComponent.render(batch, camera);
        livesGuiComponent.render(batch, camera);
    }

    /**
     * Advances the stage actors by the frame's delta before drawing them, so changes made by input
     * appear in the same frame.
     */
    public void renderStage(SpriteBatch batch, Camera camera) {
        stage.act(Gdx.graphics.getDeltaTime()); // act - given update time interval (np. delta)
        stage.draw();
    }

    /**
     * Detaches, re-initialises and re-attaches the controller; init runs this once at
     * construction, and it can be called again to rebuild the controls.
     */
    public void showControler() {
        keyboardControl.removeFromStage();
        keyboardControl.init();
        keyboardControl.addToStage();
    }

    public KeyboardControler getKeyboardControler() {
        return keyboardControl;
    }

    /**
     * The info component counts down every frame because its fading and scaling follow time
     * smoothly. The other components refresh only when the countdown reaches zero, which is then
     * reset to 0.1 s. At 60 fps, with a delta of about 0.0167, that happens about every 6 frames.
     */
    public void update(float deltaTime) {
        gameInfoGuiComponent.update(deltaTime);
        updateGuiComponentsTime -= deltaTime;
        if (updateGuiComponentsTime <= 0) {
            fpsGuiComponent.update(deltaTime);
            updateGuiComponentsTime = UPDATE_GUI_COMPONENTS_INTERVAL;
            scoreGuiComponent.update(deltaTime);
            timeGuiComponent.update(deltaTime);
            livesGuiComponent.update(deltaTime);
        }
    }

    /**
     * The width and height arguments are not read. The viewport takes the current window size from
     * Gdx.graphics and centres its camera (the true flag), then every component, the controller
     * included, repositions itself from that camera.
     */
    public void resize(int width, int height) {
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        gameInfoGuiComponent.resize(stage.getCamera());
        fpsGuiComponent.resize(stage.getCamera());
        scoreGuiComponent.resize(stage.getCamera());
        timeGuiComponent.resize(stage.getCamera());
        livesGuiComponent.resize(stage.getCamera());
        keyboardControl.resize(stage.getCamera());
    }

    public GameInfoGuiComponent getGameInfoGuiComponent() {
        return gameInfoGuiComponent;
    }

    @Override
    public void dispose() {
        // Only drops references and disposes nothing; the stage came in through the constructor.
        stage = null;
        gameState = null;
        fpsGuiComponent = null;
        scoreGuiComponent = null;
        timeGuiComponent = null;
        keyboardControl = null;
        gameInfoGuiComponent = null;
    }

}
