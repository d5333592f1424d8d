/*
 * Draws every frame in two passes: the world, seen through a camera that the controller's camera
 * helper positions, and then the GUI, seen through a separate camera and the stage. It reads the
 * level, GUI, stage and camera helper from the controller, so rendering is only valid between the
 * controller's construction and its dispose. resize recomputes the screen ratio and resets both
 * views.
 */
package pl.talvolor.airtrafficcontrol.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.Misc;

public class WorldRenderer implements Disposable {

    private final boolean DEBUG_DRAW_BOX2D_WORLD = false;
    public OrthographicCamera camera;
    public OrthographicCamera cameraGUI;

    private Box2DDebugRenderer b2debugRenderer;

    private WorldController worldController;
    private SpriteBatch batch;

    public WorldRenderer(WorldController worldController) {
        this.worldController = worldController;
        init();
    }

    private void init() {
        Gdx.graphics.setContinuousRendering(true);

        batch = new SpriteBatch();

        camera = new OrthographicCamera(Const.VIEWPORT_WIDTH, Const.VIEWPORT_HEIGHT);
        camera.update();

        cameraGUI = new OrthographicCamera(Const.VIEWPORT_GUI_WIDTH, Const.VIEWPORT_GUI_HEIGHT);
        // Puts the GUI origin at the bottom-left with y pointing up.
        cameraGUI.setToOrtho(false);
        cameraGUI.update();
    }

    public void render() {
        renderWorld(batch);
        renderGui(batch);
    }

    private void renderWorld(SpriteBatch batch) {
        worldController.cameraHelper.applyTo(camera);

        batch.setProjectionMatrix(camera.combined);
        // Background and runways, then directions, then game objects are drawn in separate
        // batches, so each group appears on top of the one before.
        batch.begin();
        worldController.level.renderBackground(batch, camera);
        worldController.level.renderRunways(batch, camera);
        batch.end();

        batch.begin();
        worldController.level.renderDirectrions(batch, camera);
        batch.end();

        batch.begin();
        worldController.level.renderGameObjects(batch, camera);
        batch.end();
    }

    private void renderGui(SpriteBatch batch) {
        batch.setProjectionMatrix(cameraGUI.combined);
        batch.begin();
        worldController.gameGui.render(batch, cameraGUI);
        batch.end();

        // The stage is drawn after the batch has ended, using the stage's own camera.
        worldController.gameGui.renderStage(batch, worldController.stage.getCamera());
    }

    public void resize(int width, int height) {
        Misc.refreshScreenRatio(width, height);

        // The viewport is reassigned from Const after refreshScreenRatio has taken the new width
        // and height.
        camera.viewportHeight = Const.VIEWPORT_HEIGHT;
        camera.viewportWidth = Const.VIEWPORT_WIDTH;

        worldController.stage.getViewport().setWorldSize(Const.VIEWPORT_GUI_WIDTH, Const.VIEWPORT_GUI_HEIGHT);
        // From here on, the GUI pass uses the stage viewport's camera instead of the one made in
        // init.
        cameraGUI = (OrthographicCamera) worldController.stage.getViewport().getCamera();
    }

    @Override
    public void dispose() {
        batch.dispose();
        batch = null;

        if (b2debugRenderer != null) {
            b2debugRenderer.dispose();
            b2debugRenderer = null;
        }

        worldController = null;
        cameraGUI = null;
        camera = null;
    }
}
