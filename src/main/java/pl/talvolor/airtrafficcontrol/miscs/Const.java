/*
 * Holds the game's shared constants: dialog and button text, asset paths, collision bits, ad
 * timing, layout pads, gameplay tuning and the world-space distances derived from the viewport.
 * Most values are final; the viewport and distance values are plain static fields computed once,
 * in declaration order, when the class first loads, so each depends on the fields above it.
 * Changing one of them at run time does not recompute the fields derived from it.
 */
package pl.talvolor.airtrafficcontrol.miscs;

import com.badlogic.gdx.graphics.Color;

public class Const
{
	public static final String GAME_NAME = "Air traffic control";
	public static final String GAME_VERSION = "1.0.4";

	public static final int MAX_LIVES = 1;
	public static final String MAPS_DIR = "maps/";
	public static final String PREFERENCES = "prefs";

	public static final String TEXT_TITLE_DIALOG_GPGS_LOGIN = "";
	public static final String TEXT_TITLE_DIALOG_GAME_PAUSED = "";
	public static final String TEXT_TITLE_DIALOG_RATE_GAME  = "";
	public static final String TEXT_TITLE_DIALOG_QUIT  = "";
	public static final String TEXT_TITLE_DIALOG_MAP_LOCKED = "MAP LOCKED";

	public static final String TEXT_DIALOG_MAP_LOCKED_YOY_HAVE_   = " You have ";
	public static final String TEXT_DIALOG_MAP_LOCKED_NO_POINTS_1 = "\n You need ";
	public static final String TEXT_DIALOG_MAP_LOCKED_NO_POINTS_1b= " coins\n";
	public static final String TEXT_DIALOG_MAP_LOCKED_NO_POINTS_2 = " to unlock this map. \n";
	public static final String TEXT_DIALOG_MAP_LOCKED_NO_POINTS_3 = " Unlock now? \n";
	public static final String TEXT_DIALOG_MAP_LOCKED_COINTS_	  = " coins. \n";
	public static final String TEXT_DIALOG_RATE_GAME = "\n   You have been playing  for a longer   \n   time. We will be very grateful for    \n   rating game. Can you do it now?   \n";
	public static final String TEXT_DIALOG_QUIT  = "  DO YOU REALLY \n  WANT TO QUIT \n    THIS GAME?    \n";
	public static final String TEXT_DIALOG_GAME_PAUSED = " GAME PAUSED \n";

	public static final String TEXT_DIALOG_GPGS_LOGIN = "\n   This game supports online    \n   leaderboards using Google Play    \n   Game Services. Do you want to    \n   sign in to your Google+ account?   \n";
	public static final String TEXT_HOW_TO_PLAY_WHITE = "You are an air traffic controller. Your goal is to safely \nbring as many planes and helicopters as possible to \ndestination airports. Each of the aircraft must land on \na suitable landing field. An aircraft that is not on the \ncorrect landing path to corresponding airport is colored. \nAfter selecting the aircraft correct landing pad is \nmarked with a colored indicator. \nYour task is to draw by finger the road in such a way \nthat it does not interfere with other routes and let \naircraft safetly land. Aircraft with an appropriate \ndestination route established turn white. For every \nplane brought to his destination you receive a reward \n- points and coins which allow you unlock new maps.";
	public static final String TEXT_HOW_TO_PLAY_YELLOW = "Don't let aircrafts crash.";
	public static final String NA =  "n/a";

	public static final String 		TEXT_BUTTON_BUY_COINS = 				"  BUY COINS  ";
	public static final String 		TEXT_BUTTON_CANCEL = 					"  CANCEL  ";
	public static final String 		TEXT_BUTTON_UNLOCK = 					"  UNLOCK ";
	public static final String 		TEXT_BUTTON_NOW = 						"  NOW ";        
	public static final String 		TEXT_BUTTON_LATER = 					"  LATER  ";     
	public static final String 		TEXT_BUTTON_NEVER = 					"  NEVER  ";     
	public static final String 		TEXT_BUTTON_START = 					"  START  ";
	public static final String 		TEXT_BUTTON_RESUME = 					" RESUME ";
	public static final String 		TEXT_BUTTON_EXIT = 						" EXIT ";
	public static final String 		TEXT_BUTTON_OK = 						"  OK  ";     
	public static final String 		TEXT_BUTTON_NO = 						"  NO  ";     
	public static final String 		TEXT_BUTTON_YES = 						" YES ";       
	public static final String		BACK_LABEL =							"Back";
	public static final String		TEXT_BUTTON_GET_AWARD =					"  WATCH AD  ";
	public static final String		TEXT_BUTTON_GET_AWARD_WAIT =			"  WAIT FOR AD LOADED ";
	
	/**
	 * Built from MAPS_DIR, so it resolves to maps/physics.json and follows any change to that
	 * folder.
	 */
	public static final String PHYSICS_DEFINITION_FILE = MAPS_DIR + "physics.json";

	/**
	 * Each category is a separate bit, so categories can be combined with OR into masks.
	 */
	public static final short CATEGORY_PLAYER 		 = 0x0001;  
	public static final short CATEGORY_BULLET 		 = 0x0002;  
	public static final short CATEGORY_SCENERY 		 = 0x0004;  
	public static final short CATEGORY_ITEM   		 = 0x0008;  
	public static final short CATEGORY_NOCOLLISION  = 0x0020; 
	public static final short CATEGORY_PLAYER_AI   = 0x0040;

	/**
	 * Adds up to 0x004F: the player collides with players, bullets, scenery, items and AI players,
	 * but not with CATEGORY_NOCOLLISION.
	 */
	public static final short MASK_PLAYER = CATEGORY_SCENERY | CATEGORY_ITEM | CATEGORY_PLAYER | CATEGORY_BULLET | CATEGORY_PLAYER_AI;
	/**
	 * As a short, -1 has all 16 bits set, so scenery collides with every category, including
	 * CATEGORY_NOCOLLISION.
	 */
	public static final short MASK_SCENERY = -1; 

	public static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=pl.talvolor.airtrafficcontrol";
	public static final String PRIVACY_POLICY_URL = "https://policy.example/privacy/";

	/**
	 * Read by Assets.init, which builds the skin from this JSON together with the atlas below.
	 */
	public static final String SKIN_LIBGDX_UI = "skin/skin.json";
	public static final String TEXTURE_ATLAS_LIBGDX_UI = "skin/skin.pack";

	/**
	 * The libGDX Color(int) constructor reads the value as RGBA8888, with alpha in the lowest
	 * byte.
	 */
	public static final Color BACKGROUND_COLOR = new Color(0x0811ff);
	public static final int CHOOSER_WIDTH = 1600;
	public static final int CHOOSER_HEIGHT = 800;
	/**
	 * Twice the rewarded-video interval below.
	 */
	public static final long AD_INTERSTITIAL_TIME_INTERVAL = 120000L;
	public static final long AD_REWARDED_VIDEO_AD_TIME_INTERVAL = 60000L; // in millis

	public static final float NAVIGATION_PAD_VERTICAL = 2.0f;
	public static final float NAVIGATION_PAD_HORIZONTAL = 2.0f;
	public static final float NAVIGATION_PAD_NO_ADS = 2.0f;
	public static final float CONTENT_TOP_SMALL_PAD = 95.0f;
	public static final float START_GAME_DELAY = 0.5f;
	public static final float MAP_SCALE = 14.4f;
	public static final float SCALE_AMPLITUDE = 0.15f;
	public static final float RADAR_RANGE = 35.0f;
	public static final float SELECT_RANGE = 3.5f;
	/**
	 * Drawn 0.1 beyond the logical radar range, at 35.1 units.
	 */
	public static final float RADAR_RANGE_RENDER = RADAR_RANGE +0.1f;
	public static final float COPTER_TOUCH_TIME = 5f;
	public static final float PLANE_TOUCH_TIME = 12f;
	public static final float MIN_LIFE_TIME = 2f;
	
	/**
	 * Measured in world units. The default height drives the derived values below, while the
	 * default width feeds only DEFAULT_DIST_X.
	 */
	public static float 	DEFAULT_VIEWPORT_WIDTH = 100.0f;
	public static float 	DEFAULT_VIEWPORT_HEIGHT = 50.0f;
	
	public static float 	VIEWPORT_GUI_WIDTH = 2080.0f;
	public static float 	VIEWPORT_GUI_HEIGHT= 1080.0f;
	/**
	 * 2080 / 1080 gives about 1.926, the GUI aspect ratio that the world viewport copies.
	 */
	public static float 	RATIO 			= VIEWPORT_GUI_WIDTH / VIEWPORT_GUI_HEIGHT;
	
	public static float 	VIEWPORT_HEIGHT = DEFAULT_VIEWPORT_HEIGHT;
	/**
	 * 50 × 1.926 gives about 96.3 units, so DIST_X is about 48.15 and DIST_Y is 25, half of each
	 * viewport size.
	 */
	public static float 	VIEWPORT_WIDTH 	= VIEWPORT_HEIGHT * RATIO;
	public static float 	DIST_X 		    = VIEWPORT_WIDTH / 2;
	public static float 	DIST_Y 		    = VIEWPORT_HEIGHT / 2;
	public static float 	DEFAULT_DIST_X  = DEFAULT_VIEWPORT_WIDTH / 2;
	public static float 	DEFAULT_DIST_Y  = DEFAULT_VIEWPORT_HEIGHT / 2;
	/**
	 * One unit past those halves: about 49.15 by 26.
	 */
	public static float 	ARR_DIST_X		= DIST_X+1;
	public static float 	ARR_DIST_Y		= DIST_Y+1; 
	/**
	 * Scaling the halves gives about 72.2 by 30. The removal limits below, about 74.6 by 31.25,
	 * are larger on both axes, so a point at the spawn distance lies inside the removal bound.
	 */
	public static float 	SPAWN_DIST_X	= DIST_X*1.5f;
	public static float 	SPAWN_DIST_Y	= DIST_Y*1.2f;
	public static float 	REM_DIST_X	    = DIST_X*1.55f;	// remove plane outside this distance
	public static float 	REM_DIST_Y	    = DIST_Y*1.25f;
	
	
	
	public static final float DEFAULT_ALTITUDE = 1000f;
	public static final float ALTITUDE_COLLISION_DISTANCE = 90f;
	public static final float DELTA_ALTITUDE = 1000f;
	public static final float SPEED_FACTOR = 1.5f;
	public static float  	DEFAULT_TURN_AROUND_LIFE_TIME = 10.0f;
	public static float  	DEFAULT_AIRCRAFT_SPEED = 10.0f;
	public static float  	LANDING_COPTER_ANGLE_TOLLERANCE = 75.0f;
	public static float  	LANDING_COPTER_DIST_TOLLERANCE = 1.5f;
	public static float 	LANDING_PLANE_DIST_TOLLERANCE = DEFAULT_AIRCRAFT_SPEED / 10.f; // 1 on speed of 10, 1.5 on speed 15
	public static float  	GUI_RADAR_LCD_TOP_DISTANCE = 30.0f;
	public static final float  	FINISHING_TIME = 2.0f;
	public static final float  	ONSCREEN_SAVE_TIME = 5.0f;
	public static final float  	SPEED_FACTOR_DIVIDIER = 240.0f;
	/**
	 * Evaluated once, by calling Misc.getGuiBottomAdDistance when Const is first loaded; the
	 * stored value is not refreshed later.
	 */
	public static float  	BOTTOM_AD_BANNER_MIN_DISTANCE = Misc.getGuiBottomAdDistance();
	public static final float  	AIRCRAFT_DISAPEARE_TIME = 3.0f;
	
	// map property keys
	public static String	MAP_PROPERTIES_NAME = "name";
	public static String 	MAP_PROPERTIES_TYPE = "type";
	public static String	MAP_PROPERTIES_TYPE_PLANE = "plane";
	public static String	MAP_PROPERTIES_TYPE_COPTER = "copter";
	/**
	 * Suffix appended to a region name to find its shadow region, as Assets.AssetGame does when
	 * filling planesShadows.
	 */
	public static final String SHADOW = "_shadow";
	public static final boolean SLIDE_ME = false;
	public static final int SHOW_RATE_IT_QUESTION_GAMES_INC = 25;

}
