/*
 * Creates the zero-gravity Box2D world, game state, level, GUI and camera helper, then advances
 * them frame by frame. Each frame advances physics, level, game time and GUI by one step, and that
 * step is multiplied by REWIND_FACTOR while the rewind button is held. When the level reports it
 * is finished, preferences are saved and the screen is asked to show the results. As an input
 * processor, it converts touches into world coordinates through the renderer's camera, so the
 * level can select a plane and record a path from the drag. dispose tears down the level, GUI and
 * state, flushes queued Box2D deletions, and only then disposes the world.
 */
package pl.talvolor.airtrafficcontrol.game;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.game.box2d.Box2dObjectManager;
import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.game.dto.LevelResults;
import pl.talvolor.airtrafficcontrol.game.gui.GameGui;
import pl.talvolor.airtrafficcontrol.miscs.CameraHelper;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.GameState;
import pl.talvolor.airtrafficcontrol.screen.GameScreen;

public class WorldController extends InputAdapter implements InputProcessor, Disposable {

    /**
     * Speed multiplier for held rewind: a 0.016 s frame advances physics, level and clock by 0.096
     * s.
     */
    private static final float REWIND_FACTOR = 6;

    public CameraHelper cameraHelper;
    public GameGui gameGui;
    public GameState gameState;
    /**
     * Scratch vector reused by convertToLocal on every touch event.
     */
    Vector3 temp = new Vector3(0, 0, 0);
    int x = 0;
    public Level level;
    public Stage stage;
    private int dragedY = 0;
    private Button rewindBtn = null;
    private boolean rewind = false;
    private GameParams gameParams;
    private GameScreen gameScreen;
    private World world;

    public WorldController(DirectedGame game, GameScreen gameScreen, Stage stage, GameParams gameParams) {
        this.stage = stage;
        this.gameParams = gameParams;
        this.gameScreen = gameScreen;
        init();
    }

    private void init() {
        // Zero gravity vector; the true argument lets idle bodies sleep.
        world = new World(new Vector2(0, 0), true);
        gameState = new GameState();
        // Level and game state end up referring to each other through setLevel on the next line.
        level = new Level(world, this, gameParams, gameState);
        gameState.setLevel(level);

        // GUI and camera helper are built after the level because both take it or its current
        // vehicle.
        gameGui = new GameGui(world, stage, gameState, gameParams, level);

        cameraHelper = new CameraHelper(gameState);
        cameraHelper.setPosition(0, 0);
        cameraHelper.setTarget(level.getCurrentVehicle());
        cameraHelper.setLevel(level);

        // Kept so update can poll the button's pressed state each frame.
        rewindBtn = gameGui.getKeyboardControler().getBtnRewind();
        gameGui.getKeyboardControler().getBtnPause().addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gameScreen.onBackButtonPressed();
            }
        });
    }

    public void update(float deltaTime) {
        // Cleared every frame so rewind lasts only while the button is held down.
        rewind = false;

        if (gameState.started) {
            if (rewindBtn != null && rewindBtn.isPressed()) {
                rewind = true;
            }

            // The arguments 8 and 3 are Box2D's velocity and position iteration counts.
            world.step(rewind ? deltaTime * REWIND_FACTOR : deltaTime, 8, 3);

            level.update(rewind ? deltaTime * REWIND_FACTOR : deltaTime);
            // Game time is accumulated in milliseconds, so a 0.016 s step adds 16.
            gameState.incDeltaGameUpdateTime((rewind ? deltaTime * REWIND_FACTOR : deltaTime) * 1000);

            // Checked after this frame's update, so the results include the final step.
            if (level.isLevelFinished()) {
                LevelResults levelResults = level.createLevelResults();

                GamePreferences.getInstance().save();

                gameScreen.showLevelResultsScreen(levelResults);
            }
        } else {
            if (gameState.getTotalTime() == 0) {
            }
        }

        // The GUI advances whether or not the game has started, using the same scaled step.
        gameGui.update(rewind ? deltaTime * REWIND_FACTOR : deltaTime);
    }

    public boolean isCounting() {
        return gameGui.getGameInfoGuiComponent().isCounting();
    }

    public boolean isInitialCounting() {
        return gameGui.getGameInfoGuiComponent().isCounting();
    }

    public void resumeGame() {
        gameGui.getGameInfoGuiComponent().resumeGame();
    }

    public void startGame(float time) {
        gameGui.getGameInfoGuiComponent().startGame(time);
    }

    public void levelFailed() {
        gameGui.getGameInfoGuiComponent().levelFailed("");
    }

    public void levelSuccessed() {
        gameGui.getGameInfoGuiComponent().levelSuccessed("");
    }

    public void pause() {

    }

    @Override
    public void dispose() {
        level.dispose();
        level = null;
        gameGui.dispose();
        gameGui = null;
        gameScreen = null;
        gameState.dispose();
        gameState = null;
        cameraHelper = null;
        stage = null;
        gameParams = null;

        // Queued bodies and joints are destroyed while their world still exists, before
        // world.dispose below.
        Box2dObjectManager.getInstance().deleteUnusedBox2dObjects();

        if (world != null) {
            world.dispose();
            world = null;
        }
    }


    /**
     * Unprojects screen pixels through the world camera; a new Vector2 is returned so callers keep
     * a value that the next call cannot overwrite.
     */
    Vector2 convertToLocal(int x, int y) {
        temp.set(x, y, 0);

        gameScreen.getWorldRenderer().camera.unproject(temp);

        return new Vector2(temp.x, temp.y);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector2 worldPosition = convertToLocal(screenX, screenY);

        // Drawing starts only when no path is in progress and the touch hits a plane;
        // clearDirection drops that plane's old path, and any other touch stops drawing.
        if (!level.isDrawingPath() && level.selectPlane(worldPosition.x, worldPosition.y)) {
            level.startDrawing();
            level.clearDirection();
        } else {
            level.stopDrawing();
        }

        dragedY = screenY;

        // Returning true marks the touch as handled.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Every release ends drawing and passes the release point in world coordinates.
        level.stopDrawing(convertToLocal(screenX, screenY));

        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (level.isDrawingPath()) {
            // Each drag position is appended to the path only while drawing is active.
            level.recordDirection(convertToLocal(screenX, screenY));
        }

        return super.touchDragged(screenX, screenY, pointer);
    }

    public void onFailedWatchAd() {
        gameScreen.onFailedWatchAd();
    }
}
