/*
 * Splash screen shown while game assets load. show() calls Assets.instance.init(), and each render
 * frame then pumps the AssetManager, animating one to three loading dots until it reports
 * completion. On the first completed frame it runs the one-time post-load setup: asset postInit,
 * loading preferences, media configuration and an optional Google Play Games login. It then fades
 * the loading indicator and schedules the move to MainMenuScreen. A touch on any later frame
 * redirects sooner, and goToMainScreen makes sure only one transition happens.
 */
package pl.talvolor.airtrafficcontrol.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.DirectedGame;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.MediaManager;
import pl.talvolor.airtrafficcontrol.miscs.Misc;

public class StartScreen extends AbstractMenuScreen {

    private static final String TAG = StartScreen.class.getName();

    /**
     * Delay in seconds between loading finishing and the automatic redirect.
     */
    private static final float REDIRECT_TO_MAIN_MENU_TIME = 2f;

    private Table loadingLayer;
    private Image imgLogo;
    private Image imgTitle;
    private Image imgLoading;
    private Image imgLoadingDot1;
    private Image imgLoadingDot2;
    private Image imgLoadingDot3;
    private HorizontalGroup hgLoading;
    /**
     * Shared by the timer task and the touch path, so whichever fires first switches screens and
     * the other does nothing.
     */
    private boolean redirectedToMainMenu = false;
    /**
     * Guards the post-load setup so it runs only on the first frame on which loading reports
     * completion.
     */
    private boolean postLoaded = false;
    /**
     * Accumulates every frame's delta and is never reset; it only drives the dot animation.
     */
    private float dTime =0;
    private int dTimeState =0;

    public StartScreen(DirectedGame game) {
        super(game);
    }


    @Override
    protected void rebuildStage() {
        super.rebuildStage();

        // build all layers
        Table logoObjects = buildLogoLayer();
        logoObjects.center();
        Table titleObjects = buildTitleLayer();
        titleObjects.top().padTop(Const.GUI_RADAR_LCD_TOP_DISTANCE);
        loadingLayer = buildLoadingLayer();
        loadingLayer.bottom().left().padLeft(150).padBottom(50);

        // add all layers to the main stage stack component
        stack.add(titleObjects);
        stack.add(logoObjects);
        stack. add(loadingLayer);
    }

    @Override
    protected Table buildBackgroundLayer() {
        Table layer = new Table();
        return layer;
    }

    @Override
    public void show() {
        super.show();
        showHideAds();

        Assets.instance.init();
    }

    private void removeLoading() {
        loadingLayer.addAction(Actions.fadeOut(0.5f));
    }

    /**
     * All three dots are removed first and then re-added in order after imgLoading, so the row
     * always shows exactly count dots.
     */
    private void setDots(int count) {
        imgLoadingDot1.remove();
        imgLoadingDot2.remove();
        imgLoadingDot3.remove();
        if (count > 0) {
            hgLoading.addActor(imgLoadingDot1);
        }
        if (count > 1) {
            hgLoading.addActor(imgLoadingDot2);
        }
        if (count > 2) {
            hgLoading.addActor(imgLoadingDot3);
        }
    }

    @Override
    public void render(float deltaTime) {
        super.render(deltaTime);
        dTime += deltaTime;
        // AssetManager.update() loads a step and returns true once every queued asset is loaded.
        if (Assets.instance.getAssetManager().update()) {
            if (!postLoaded) {
                Assets.instance.postInit();
                GamePreferences.getInstance().load();
                MediaManager.instance.initConfiguration();
                postLoaded = true;

                if (GamePreferences.getInstance().autologGPGS) {
                    AirTrafficControlMain.actionResolver.loginGPGS(null);
                }

                removeLoading();
                // The task runs once after REDIRECT_TO_MAIN_MENU_TIME seconds.
                Timer.schedule(new Timer.Task(){
                    @Override
                    public void run() {
                        goToMainScreen();
                    }
                }, REDIRECT_TO_MAIN_MENU_TIME);
            } else if (Gdx.input.isTouched()) {
                goToMainScreen();
            }
        } else {
            // Example: dTime 0.6 gives 2, and 2 % 3 + 1 shows 3 dots; the count steps four times a
            // second through 1, 2, 3.
            dTimeState = (int)(dTime*4);
            setDots(dTimeState % 3 + 1);
        }
    }

    @Override
    protected void showHideAds() {
        // Overrides without calling super: the callback request is set and the ads are loaded,
        // then hideAds is called.
        AirTrafficControlMain.adMobHandler.setCallbackRequest(Misc.getInstance().getVideAdCallbackRequest());
        AirTrafficControlMain.adMobHandler.loadInterstital();
        AirTrafficControlMain.adMobHandler.loadRewardedVideoAd();
        AirTrafficControlMain.adMobHandler.hideAds();
    }

    private Table buildLogoLayer() {
        Table layer = new Table();
        imgLogo = new Image(Assets.instance.assetBase.verticalLogo);
        layer.add(imgLogo);

        layer.padTop(120);
        return layer;
    }

    private Table buildTitleLayer() {
        Table layer = new Table();
        imgTitle = new Image(Assets.instance.assetBase.title);
        layer.add(imgTitle);
        return layer;
    }

    private Table buildLoadingLayer() {
        Table layer = new Table();
        imgLoading = new Image(Assets.instance.assetBase.loading);
        imgLoadingDot1 = new Image(Assets.instance.assetBase.loadingDot);
        imgLoadingDot2 = new Image(Assets.instance.assetBase.loadingDot);
        imgLoadingDot3 = new Image(Assets.instance.assetBase.loadingDot);

        hgLoading = new HorizontalGroup();
        hgLoading.addActor(imgLoading);

        layer.add(hgLoading).bottom().left().padLeft(80);
        
        return layer;
    }

    @Override
    protected void onBackButtonPressed() {
        // can't navigate from splash.
    }

    @Override
    public boolean touchDown (int x, int y, int pointer, int button) {
        // Every touch-down is reported as handled.
        return true;
    }

    private void goToMainScreen() {
        if (!redirectedToMainMenu) {
            redirectedToMainMenu = true;
            game.setScreen(new MainMenuScreen(game), getLongScreenTransition());
        }
    }
}
