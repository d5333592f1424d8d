/*
 * Entry game class that wraps the platform handlers passed to the constructor in adapters and
 * publishes them through static fields for the rest of the game. create() silences logging,
 * prepares the screen ratio and assets, and then opens the start screen. Pausing saves the game
 * preferences, and disposing releases the base game before the shared assets.
 */
package pl.talvolor.airtrafficcontrol;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import pl.talvolor.airtrafficcontrol.handlers.ActionHandler;
import pl.talvolor.airtrafficcontrol.handlers.ActionHandlerAdapter;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandlerAdapter;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandler;
import pl.talvolor.airtrafficcontrol.handlers.AnalyticsHandlerAdapter;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.Misc;
import pl.talvolor.airtrafficcontrol.screen.MainMenuScreen;
import pl.talvolor.airtrafficcontrol.screen.StartScreen;

public class AirTrafficControlMain extends DirectedGame {

	public static final boolean ENABLE_DEBUG = false;

	public static final boolean BANER_MODE = false;
	public static final boolean SCREEN_MODE = false;

	//flags to test....
	public static final boolean ENDLESS_MODE = false;
	public static final boolean UNLOCK_ALL = false;
	public static final boolean MOVIE_MODE = false;

	private static final String TAG = AirTrafficControlMain.class.getName();

	public static AdMobHandler adMobHandler = null;
	public static ActionHandler actionResolver = null;
	public static AnalyticsHandler analyticsHandler = null;

	/**
	 * Asks the runtime for garbage collection three times in a row.
	 */
	public static void _cleanAndPrintMemory(Object clazz) {
		// cleaning:
		Runtime rt = Runtime.getRuntime();
		rt.gc();
		rt.gc();
		rt.gc();
	}


	public AirTrafficControlMain(ActionHandler actionResolver, AdMobHandler adMobHandler,
								 AnalyticsHandler analyticsHandler) {
		super();
		// Static fields make the wrapped handlers reachable from any class without a game
		// reference, and each new instance replaces them.
		AirTrafficControlMain.actionResolver = new ActionHandlerAdapter(actionResolver);
		AirTrafficControlMain.adMobHandler = new AdMobHandlerAdapter(adMobHandler);
		AirTrafficControlMain.analyticsHandler = new AnalyticsHandlerAdapter(analyticsHandler);
	}

	@Override
	public void create () {
		// With LOG_NONE set here, the Gdx.app.log calls in resume, pause and dispose produce no
		// output.
		Gdx.app.setLogLevel(Application.LOG_NONE);

		super.create();
		Misc.refreshScreenRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The screen ratio is computed both before and after asset pre-initialisation, from the
		// current window size.
		Assets.instance.preInit(new AssetManager());
		Misc.refreshScreenRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setScreen(new StartScreen(this));
	}

	public void goToDebugScreen() {
		setScreen(new MainMenuScreen(this));
	}

	@Override
	public void resume () {
		Gdx.app.log(TAG, "------Main class resume");
		super.resume();
	}

	@Override
	public void pause () {
		Gdx.app.log(TAG, "------ Main class pause");
		// Preferences are written on every pause, before the base class handles the pause.
		GamePreferences.getInstance().save();
		super.pause();
	}

	@Override
	public void dispose () {
		Gdx.app.log(TAG, "------ Main class dispose");
		super.dispose();
		// Shared assets are released only after the base game has disposed of its screens.
		Assets.instance.dispose();
	}

}
