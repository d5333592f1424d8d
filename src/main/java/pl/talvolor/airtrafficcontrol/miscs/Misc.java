/*
 * Static helpers shared across the game: text for coins, times and ratings, layout values in Const
 * that depend on screen size, angle interpolation, gzip and Base64 conversion, and map unlock and
 * star rules read from GamePreferences. A lazily created singleton holds the rewarded-video state.
 * The callback object from getVideAdCallbackRequest sets isVideoAdLoaded and relabels the static
 * buttonWatchAd that onCoinsClicked builds, so the coins dialog shows whether an ad can be
 * watched. Rewards are added to the stored points on the render thread and then shown on btnCoins.
 */
package pl.talvolor.airtrafficcontrol.miscs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Base64Coder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.game.gui.controls.AbstractControler;
import pl.talvolor.airtrafficcontrol.handlers.AdMobHandler;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;

public class Misc {
	/**
	 * Coin button whose label onRewarded refreshes after a reward; while it is null the refresh is
	 * skipped.
	 */
	public ImageTextButton btnCoins;
	private static Misc instance;
 
	/**
	 * Watch-ad button of the latest coins dialog, kept static so the ad callbacks can relabel,
	 * enable or disable it while the dialog is open.
	 */
	public static TextButton buttonWatchAd ;
	
	/**
	 * Set by the ad callbacks and read when the coins dialog is built.
	 */
	private boolean isVideoAdLoaded = false;
	private AdMobHandler.CallbackRequest videAdCallbackRequest = null;
	/**
	 * Seeded from the clock, so sequences differ between runs; shared through getRandom.
	 */
	private Random random = new Random(System.currentTimeMillis()); 
	 
	
	public Misc() {
		MathUtils.random(2);
	}

	/**
	 * Pads with one space below 1000 points and four from 1000 up, and uses the singular only for
	 * exactly one, e.g. 1 gives " 1 COIN" and 1500 gives "    1500 COINS".
	 */
	public static String getCoinsText() {
		return (
			((GamePreferences.getInstance().points < 1000) ? 
					" " :  "    ")  + 
				((GamePreferences.getInstance().points ==  1 ) ?
						"1 COIN"
					:	GamePreferences.getInstance().points + " COINS") 
			);
	}
	
	public static void onCoinsClicked(final ImageTextButton btnCoins, Stage stage) {
		// The label and disabled state follow whether a rewarded video is already loaded; the ad
		// callbacks later update this same button.
		buttonWatchAd = new TextButton(
			(getInstance().isVideoAdLoaded ? "  WATCH AD  " : "  WAIT FOR AD LOADED "), 
			Assets.instance.skin.get("small", TextButton.TextButtonStyle.class)
		);
		if (!getInstance().isVideoAdLoaded) buttonWatchAd.setDisabled(true);  
 		new Dialog("", Assets.instance.skin, "longDialog"){
			@Override
			protected void result(Object object) {
				// result receives the object passed with each button or key, so these strings must
				// match the ones given to button and key below.
				if (object.equals("  WATCH AD  ")) { 
					AirTrafficControlMain.adMobHandler.showOrLoadRewardedVideoAd();
				} else if (object.equals("  CANCEL  ")) {
				}
			}
		}
		.text(" You can use coins to unlock new maps in game. \n You earn coins by landing planes or by watching ads. \n", 
				Assets.instance.skin.get("small", Label.LabelStyle.class))
	    .button(buttonWatchAd, "  WATCH AD  ")
	    .button("  CANCEL  ", "  CANCEL  ",  Assets.instance.skin.get("small", TextButton.TextButtonStyle.class))
	    .key(Keys.ENTER, "  WATCH AD  ")
	    .key(Keys.ESCAPE,  "  CANCEL  ")
	    .show(stage)
	    .setMovable(false)
	    ;		
	}
	
	public static void refreshScreenRatio (int width, int height) {
		// Each step depends on the one before: the viewport width follows from the ratio, the half
		// distances from the viewport, and the arrival, spawn and removal bounds from the half
		// distances, e.g. 1920 by 1080 gives a ratio of about 1.778.
		Const.RATIO  = ((float)width / (float)height);
		Const.VIEWPORT_WIDTH  =  Const.VIEWPORT_HEIGHT * Const.RATIO;
		Const.VIEWPORT_GUI_WIDTH  =  Const.VIEWPORT_GUI_HEIGHT * Const.RATIO;
		
		Const.DIST_X  = Const.VIEWPORT_WIDTH / 2f;
		Const.DIST_Y  = Const.VIEWPORT_HEIGHT / 2f;
		
		Const.ARR_DIST_X = Const.DIST_X + 1f  ;
		Const.ARR_DIST_Y = Const.DIST_Y + 1f ;

		Const.SPAWN_DIST_X = 1.5f * Const.DIST_X ;
		Const.SPAWN_DIST_Y = 1.2f * Const.DIST_Y ;
		
		// The removal bounds lie slightly outside the spawn bounds on both axes.
		Const.REM_DIST_X   = 1.55f * Const.DIST_X ;
		Const.REM_DIST_Y   = 1.25f * Const.DIST_Y ;
	}
	
	public static int getGuiBottomAdDistance() {
		// Half the GUI height above 1104, minus one key height and half a key padding; any result
		// under 200 becomes 0.
		int padBottom = (int) ((Const.VIEWPORT_GUI_HEIGHT - 1104) / 2) - AbstractControler.KEY_HEIGHT - (AbstractControler.KEY_PADING / 2);
		if (padBottom < 200) padBottom = 0;
		return padBottom;
	}
	
 
	
	public static String asCenteredText(int amount) {
		return "" + amount;
	}
	public static String asFormatedText(int amount, int distFine) {
		StringBuilder sb = new StringBuilder();
		int prefixDist = 5;
		// Pads to a fixed width for up to three digits: 7 gets five spaces, 42 four and 123 three.
		if (amount >= 10) prefixDist--;
		if (amount >= 100) prefixDist--;
		for (int i = 0; i < prefixDist; i++) {
			sb.append(" ");
		}
		sb.append(amount);
		return sb.toString();
	}
 
	public static String getSteeringText(float angular) {
		StringBuffer sb = new StringBuffer();
		sb.append("/10");
		float min = 20f - 5f;
		float max = 25f ;
		// Maps angular from the range 15 to 25 onto 0 to 10 and truncates, e.g. 20 gives 5 and the
		// text "5/10"; values outside the range give scores below 0 or above 10.
		int points = (int) ( (10 * ( angular - min)) / (max - min) ) ;
		sb.insert(0, points);
		return sb.toString();
	}
	public static String getDriftingText(float drifting) {
		StringBuffer sb = new StringBuffer();
		sb.append("/10");
		// The small offset keeps a product such as 6.9999 from truncating to 6, so 0.7 gives
		// "7/10".
		int points = (int) ( (10 * drifting) + 0.001 );
		sb.insert(0, points);
		return sb.toString();
	}
	
	/**
	 * Interpolates between two angles.
	 * @param angle1 Angle in radians.
	 * @param angle2 Angle in radians.
	 * @param amount Interpolation factor.
	 * @return Angle between angle1 and angle2 depending on amount, in radians.
	 */
	public static float LerpRadians (float angle1, float angle2, float amount) {

	    float difference = Math.abs(angle2 - angle1);
	    // When the angles are more than half a turn apart, the smaller one is raised by a full
	    // turn so the lerp takes the short way around.
	    if (difference > (float) Math.PI) {

	    // We need to add on to one of the values.
	        if (angle2 > angle1) {
	            // We'll add it on to start...
	            angle1 += ((float) Math.PI * 2);
	        }
	        else {
	            // Add it on to end.
	            angle2 += ((float) Math.PI * 2);

	        }
	    }

	    // Pretty simple lerp much like float or double interpolation.
	    float value = (angle1 + ((angle2 - angle1) * amount));
	    float rangeZero =  (float) Math.PI * 2;

	    if (value >= 0 && value <= ((float) Math.PI * 2))
	        return value;

	    // Values past a full turn wrap back, e.g. 6.0 to 0.5 at amount 0.5: 0.5 becomes about
	    // 6.783, the lerp gives about 6.392, and the remainder is about 0.108.
	    return (value % rangeZero);
	}

 
	public static Misc getInstance() {
		
		// Created on first use and reused afterwards, so the ad state and the random generator are
		// shared by all callers.
		if (instance==null) {
			instance = new Misc(); 
		} 
		
		return instance; 
		
	}
	
	public static String getTime (float seconds) {
		return getTime((long) (seconds * 1000));
	} 

	public static String getTime (long timeInMilis) {
		StringBuffer timeString = new StringBuffer();
		 
		// Milliseconds are truncated to whole seconds, seconds below 10 get a leading zero and
		// minutes are not padded, e.g. 125000 gives "2:05".
		timeInMilis = timeInMilis / 1000;

		timeString.insert(0, timeInMilis % 60>9 ? timeInMilis % 60 : "0" + timeInMilis % 60);
		timeInMilis = timeInMilis /  60;
		  
		timeString.insert(0, timeInMilis + ":");
	 	
		return timeString.toString();
	}
	
	public static byte[] compressString( String srcTxt ) throws IOException {
		ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
		GZIPOutputStream gzipOs = new GZIPOutputStream(rstBao);
		gzipOs.write( srcTxt.getBytes("UTF-8") );
		// Closing writes the gzip trailer into rstBao, so the bytes must be read only after this.
		gzipOs.close();
		return rstBao.toByteArray();
	}

	
	public static String uncompressString( byte[] zippedBytes ) throws IOException {
		GZIPInputStream gzipIs = null;
		try {
		gzipIs = new GZIPInputStream(new ByteArrayInputStream(zippedBytes));
		BufferedReader bf = new BufferedReader(new InputStreamReader(gzipIs, "UTF-8"));
		String line = "";
		String result = "";
		// readLine drops line terminators, so the lines are joined without newlines.
		while ((line = bf.readLine()) != null) {
		    result+=line;
		}
	    return result;
		} finally {
			if (gzipIs != null) gzipIs.close();
		}
	}
	
	public static byte[] compressBytes( byte[] bytes ) throws IOException {
		ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
		GZIPOutputStream gzipOs = new GZIPOutputStream(rstBao);
		gzipOs.write( bytes );
		gzipOs.close();
		return rstBao.toByteArray();
	}
	
	public static byte[] uncompressBytes( byte[] bytes ) throws IOException {
		GZIPInputStream gzipIs = null;
		ByteArrayOutputStream out = null;
		try {
		gzipIs = new GZIPInputStream(new ByteArrayInputStream(bytes));
		byte[] buffer = new byte[1024];
		int len;
		out = new ByteArrayOutputStream();
		// Copies in 1024-byte chunks until read reports the end of the stream.
		while((len=gzipIs.read(buffer)) > 0)
		out.write(buffer, 0, len);
		return out.toByteArray();
		} finally {
			if (gzipIs != null) gzipIs.close();
			if (out != null) out.close();
		}
	}
	
	
	public static String base64encode(byte[] bytes) {
		// encodeLines splits the output into lines, and base64decode reads that form back with
		// decodeLines.
		return Base64Coder.encodeLines(bytes);
	}
	
	public static byte[] base64decode(String string) {
		return Base64Coder.decodeLines(string);
	}
	
	public static String formatInt (int coins){
		// Uses US grouping, e.g. 12345 gives "12,345".
		return NumberFormat.getNumberInstance(Locale.US).format(coins);
	}

	public static void delay(long time) {
		try {
			// Blocks the calling thread; an interrupt ends the wait early and only prints the
			// stack trace.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For single Tiled Object. Get center of textured object.
	 * @param unitScale Tile size in map editor * this scale should be unitScale of loaded map.
	 * If unit scale in loaded map changed, calculation will be not right.
	 */
	public static Vector2 getTextureObjectCenter( TextureMapObject textureMapObject, float unitScale){
		float width = textureMapObject.getTextureRegion().getRegionWidth();
		float height = textureMapObject.getTextureRegion().getRegionHeight();
		// The object position is taken as a corner, and the center is that corner plus half the
		// scaled diagonal.
		Vector2 halfDiagonal = new Vector2(width*unitScale, height*unitScale);
		halfDiagonal.scl(0.5f);
		float diagonalAngle = (float) Math.toDegrees(halfDiagonal.angleRad());
		// The diagonal is turned by the rotation property in degrees, subtracted so it turns
		// clockwise; a missing property counts as 0.
		halfDiagonal.setAngle(diagonalAngle - textureMapObject.getProperties().get("rotation", 0f, Float.class));
		Vector2 centerW = new Vector2(textureMapObject.getX(), textureMapObject.getY());
		centerW.add(halfDiagonal);
		return centerW;
	}

	public static int getGuiRadarLcdTopDistance(){
		// A GUI height of 2000 gives ((2000 - 1104) / 2 - 400) / 2 + 8 = 32; negative results
		// clamp to 0.
		int padTop = (int)( ((Const.VIEWPORT_GUI_HEIGHT - 1104) /2f - 400f)/2f  ) + 8;
		if (padTop < 0 ) padTop = 0;
		return padTop;
	}

	public boolean isVideoAdLoaded() {
		return isVideoAdLoaded;
	}

	public void setVideoAdLoaded(boolean videoAdLoaded) {
		this.isVideoAdLoaded = videoAdLoaded;
	}

	public AdMobHandler.CallbackRequest getVideAdCallbackRequest() {
		// Built once and reused, so every ad request shares this callback and its link to
		// buttonWatchAd.
		if (videAdCallbackRequest == null) {
			videAdCallbackRequest = new AdMobHandler.CallbackRequest() {
				
				@Override
				public void onRewardedVideoAdLoaded() {
					Misc.getInstance().isVideoAdLoaded = true;
					if (buttonWatchAd != null) {
						//set button enabled
						buttonWatchAd.setText("  WATCH AD  ");
						buttonWatchAd.setDisabled(false);
					}
				}
				
				@Override
				public void onRewardedVideoAdOpened() {
					Misc.getInstance().isVideoAdLoaded = false;
					if (buttonWatchAd != null) {
						//set button disabled
						buttonWatchAd.setText("  WAIT FOR AD LOADED ");
						buttonWatchAd.setDisabled(true);
					}
				}
				
				@Override
				public void onRewardedVideoStarted() {
					Misc.getInstance().isVideoAdLoaded = false;
					if (buttonWatchAd != null) {
						buttonWatchAd.setText("  WAIT FOR AD LOADED ");
					}
					//set button disabled
					buttonWatchAd.setDisabled(true);
				}
				
				@Override
				public void onRewardedVideoAdLeftApplication() {

				}
				
				@Override
				public void onRewardedVideoAdClosed() {
					// Requests the next ad as soon as one is closed, so the button can be enabled
					// again once it loads.
					AirTrafficControlMain.adMobHandler.loadRewardedVideoAd();
				}
				
				@Override
				public void onRewarded(final int amount) {
					// postRunnable runs the points update, save and label change on the render
					// thread before the next frame.
					Gdx.app.postRunnable(new Runnable () {
						@Override
						public void run() {
							GamePreferences.getInstance().points += amount;
							GamePreferences.getInstance().save();
							if (Misc.this.btnCoins != null) Misc.this.btnCoins.setText(Misc.getCoinsText());
						}
					});
					AirTrafficControlMain.adMobHandler.loadRewardedVideoAd(); 
				}
				
				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode) {
					Misc.getInstance().isVideoAdLoaded = false;
					if (buttonWatchAd != null) {
						//set button disabled
						buttonWatchAd.setText("  WAIT FOR AD LOADED ");
						buttonWatchAd.setDisabled(true); 
					}
				}
			};
		}
		return videAdCallbackRequest;
	}

	public Random getRandom() {
		return random;
	}

	public boolean getRandomBoolean () {
		// True when the drawn int is even.
		return getRandom().nextInt()%2 == 0;
	}

	public boolean isMapUnlocked (final MapType mapType) {
		return GamePreferences.getInstance().unlockedMaps.get(mapType);
	}

	public int getPlanesToUnlock(final MapType mapType) {
		// Remaining landings needed to unlock, never below 0, e.g. 50 needed with 30 landed gives
		// 20.
		return (GamePreferences.getInstance().landedPlanes >= mapType.getToUnlock()) ? 0 : mapType.getToUnlock() - GamePreferences.getInstance().landedPlanes;
	}

	public int getStars (final MapType mapType) {
		int highscore = GamePreferences.getInstance().highscores.get(mapType);
		// 0 stars below 20, 1 from 20, 2 from 40 and 3 from 60, e.g. a highscore of 45 gives 2.
		return highscore < 20 ? 0 : highscore >= 20 && highscore < 40 ? 1 : highscore >= 40 && highscore < 60 ? 2 : 3;
	}
}
