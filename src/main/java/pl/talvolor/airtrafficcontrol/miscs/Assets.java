/*
 * Loads and holds the game's textures, fonts, sounds, music and UI skin through one shared
 * singleton, in three calls that must run in order. preInit stores the AssetManager, loads the
 * base atlas synchronously and builds the loading-screen regions. init builds the skin directly
 * and queues the remaining atlases and audio without waiting for them. postInit then fetches those
 * loaded assets and wraps them in the inner holder classes. The holders are non-static inner
 * classes, so each needs the enclosing instance, and AssetGame also reads the shared manager while
 * it is built.
 */
package pl.talvolor.airtrafficcontrol.miscs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

import pl.talvolor.airtrafficcontrol.miscs.enums.AircraftType;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;

/**
 * Class to manage assets.
 * 
 */
public class Assets implements Disposable, AssetErrorListener {

	public static final String TAG = Assets.class.getName();
	/**
	 * Created eagerly when the class loads; the private constructor leaves every holder null until
	 * the init calls run, so readers must wait for postInit before using them.
	 */
	public static final Assets instance = new Assets();
	private AssetManager assetManager;

	public static final String TEXTURE_ATLAS_BASE_ASSETS	   = "base/base.pack";
	public static final String TEXTURE_ATLAS_GAME_OBJECTS 	   = "images/images.pack";
	public static final String TEXTURE_ATLAS_MAP_OBJECTS  	   = "map/map.pack";
	public static final String TEXTURE_ATLAS_MAP_THUMBS  	   = "mapThumbs/mapThumbs.pack";
	
	public AssetBase 			assetBase;
	public AssetGame 			assetGame;
	public AssetFonts 			fonts;
	public AssetSounds 			sounds;
	public AssetMusic 			music;
	public Skin 				skin;
	public AssetRaceText		assetText;
	public AssetMap				assetMap;
	public AssetUI				assetUI;
	public AssetMapThumbs		assetMapThumbs;

	private Assets() {
	}

	/**
	 * Must be the first call, because every later method uses the manager stored here.
	 * finishLoading blocks until the base atlas is ready, so the images in assetBase can be drawn
	 * while the rest is still loading.
	 */
	public void preInit(AssetManager am) {
		this.assetManager = am;
		// set asset manager error handler
		assetManager.setErrorListener(this);
		// load texture atlas
		assetManager.load(TEXTURE_ATLAS_BASE_ASSETS, TextureAtlas.class);
		// start loading assets
		am.finishLoading();

		TextureAtlas atlasBaseAssets = am.get(TEXTURE_ATLAS_BASE_ASSETS);
		assetBase = new AssetBase(atlasBaseAssets);
	}

	/**
	 * Needs preInit to have run, since it queues work on the stored manager. The skin and its
	 * atlas are built directly rather than through the manager, so the manager does not own them;
	 * the load calls below only queue files and return at once.
	 */
	public void init() {

		// -----------------------------------------------------------------------------
		// SKIN
		// -----------------------------------------------------------------------------

		// set the default skin file
		skin = new Skin(Gdx.files.internal(Const.SKIN_LIBGDX_UI), new TextureAtlas(Const.TEXTURE_ATLAS_LIBGDX_UI));

		// enable linear texture filtering
		BitmapFont font = skin.getFont("default-font");
		BitmapFont fontSmall = skin.getFont("default-font-small");
		// Linear filtering smooths both skin fonts when they are scaled, instead of showing blocky
		// nearest-neighbour pixels.
		font.getRegion().getTexture() .setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontSmall.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// -----------------------------------------------------------------------------
		// SKIN
		// -----------------------------------------------------------------------------

		// load the other assets files
		assetManager.load(TEXTURE_ATLAS_GAME_OBJECTS, TextureAtlas.class);
		assetManager.load(TEXTURE_ATLAS_MAP_OBJECTS, TextureAtlas.class);
		assetManager.load(TEXTURE_ATLAS_MAP_THUMBS, TextureAtlas.class);

		assetManager.load("sounds/crash.ogg", Sound.class);
		assetManager.load("sounds/levelUp.ogg", Sound.class);
		assetManager.load("sounds/newPlane.ogg", Sound.class);
		assetManager.load("music/gameMusic.mp3", Music.class);
	}

	/**
	 * Call only after the manager has finished every file queued by init, for example once its
	 * update() reports done; AssetManager.get throws for an asset that has not finished loading.
	 */
	public void postInit() {

		TextureAtlas atlasGameObjects = assetManager.get(TEXTURE_ATLAS_GAME_OBJECTS);
		TextureAtlas atlasMapObjects = assetManager.get(TEXTURE_ATLAS_MAP_OBJECTS);
		TextureAtlas atlasTrackThumbs = assetManager.get(TEXTURE_ATLAS_MAP_THUMBS);

		// enable linear texture filtering
		for (Texture t : atlasGameObjects.getTextures()) 
		{
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		// create game resource objects
		fonts = new AssetFonts();
		assetGame = new AssetGame(atlasGameObjects);
		assetText = new AssetRaceText(atlasGameObjects);
		assetMap = new AssetMap(atlasMapObjects);
		assetUI = new AssetUI(atlasGameObjects);
		sounds = new AssetSounds(assetManager);
		music = new AssetMusic(assetManager);
		assetMapThumbs= new AssetMapThumbs (atlasTrackThumbs);
	}

	@Override
	public void dispose() {
		// The null checks let dispose run even when preInit, init or postInit never ran. The fonts
		// and the skin were created outside the manager, so disposing the manager does not release
		// them and they are disposed separately.
		if (assetManager != null) assetManager.dispose();
		if (fonts != null && fonts.defaultSmall != null) fonts.defaultSmall.dispose();
		if (fonts != null && fonts.defaultBig != null) fonts.defaultBig.dispose();
		if (sounds != null && sounds.crash != null) sounds.crash.dispose();
		if (sounds != null && sounds.levelUp != null) sounds.levelUp.dispose();
		if (music != null && music.gameMusic != null) music.gameMusic.dispose();
		if (skin != null) skin.dispose();
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		// Called by the manager for each asset that fails to load; it logs the file name and the
		// cause under TAG and does not rethrow.
		Gdx.app.error(TAG, "Nie moge zaladowac zasobow '" + asset.fileName + "'", throwable);
	}

	public class AssetMusic {
		public final Music gameMusic;

		public AssetMusic(AssetManager am) {
			// Looks up the already loaded track by path; the path must match the one queued in
			// init exactly, or get throws.
			gameMusic = am.get("music/gameMusic.mp3", Music.class);
		}
	}

	public class AssetSounds {
		public final Sound crash;
		public final Sound levelUp;

		public AssetSounds(AssetManager am) {
			crash = am.get("sounds/crash.ogg", Sound.class);
			levelUp = am.get("sounds/levelUp.ogg", Sound.class);
		}
	}

	public class AssetFonts {
		public final BitmapFont defaultSmall;
		public final BitmapFont defaultBig;

		public AssetFonts() {

			// The false flag keeps each font's y axis pointing up, matching the default libGDX
			// coordinates.
			defaultSmall = new BitmapFont(Gdx.files.internal("skin/fontDefaultSmall.fnt"), false);
			defaultBig = new BitmapFont(Gdx.files.internal("skin/fontDefaultBig.fnt"), false);

			defaultSmall.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultBig.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	/// UI button gfx
	public class AssetUI {
		public final TextureRegion chooserMask;
		public final TextureRegion planeAlphaBg;

		public AssetUI(TextureAtlas atlas) {
			// findRegion returns null for a name missing from the atlas, so a renamed region shows
			// up as a null field here rather than as an error.
			this.chooserMask = atlas.findRegion("chooserMask");
			this.planeAlphaBg = atlas.findRegion("planeAlphaBg");
		}
	}

	// images for start/stop and game statuses
	public class AssetRaceText {
		public final TextureRegion textStart, textReady, textSuccess, textFailed;

		public AssetRaceText(TextureAtlas atlas) {
			textStart = atlas.findRegion("textStart");
			textReady = atlas.findRegion("textReady");
			textSuccess = atlas.findRegion("textSuccess");
			textFailed = atlas.findRegion("textFailed");
		}
	}

	// images for maps selection
	public class AssetMap {
		public final TextureRegion map1, map2, map3, map4, map5;

		public AssetMap(TextureAtlas atlas) {
			map1 = atlas.findRegion("map1");
			map2 = atlas.findRegion("map2");
			map3 = atlas.findRegion("map3");
			map4 = atlas.findRegion("map4");
			map5 = atlas.findRegion("map5");
		}
	}

	// images for maps selection
	public class AssetMapThumbs {
		/**
		 * Holds one entry per MapType constant in declaration order, so a map's thumbnail index
		 * equals its ordinal; a missing thumbnail is stored as null.
		 */
		public final Array<TextureRegion> maps = new Array<TextureRegion>();

		public AssetMapThumbs(TextureAtlas atlas) {
			for (MapType mapType : MapType.values()) 
				maps.add(atlas.findRegion(mapType.getThumb()));
		}
	}

	public class AssetBase {
		public final TextureRegion background, verticalLogo, title, loading, loadingDot;

		public AssetBase(TextureAtlas atlas) {
			// These regions come from the base atlas loaded synchronously in preInit, so they are
			// ready before any other asset.
			background = atlas.findRegion("background");
			verticalLogo = atlas.findRegion("verticalLogo");
			title = atlas.findRegion("title");
			loading = atlas.findRegion("loading");
			loadingDot = atlas.findRegion("loadingDot");
		}
	}

	// game gfx
	public class AssetGame {
		public final HashMap<String, TextureRegion> planes = new HashMap<String, TextureRegion>();
		public final HashMap<String, TextureRegion> planesShadows = new HashMap<String, TextureRegion>();
		/**
		 * This initializer runs before the constructor body and needs the thumbnail atlas already
		 * loaded in the enclosing manager, otherwise get throws while AssetGame is being built.
		 */
		TextureAtlas atlasTrackThumbs = assetManager.get(TEXTURE_ATLAS_MAP_THUMBS);

		public final TextureRegion radarWave;
		public final TextureRegion coin;
		public final TextureRegion coinShadow;
		public final TextureRegion slector;
		public final TextureRegion arrow;
		public final TextureRegion arrow1;
		public final TextureRegion arrow2;
		public final TextureRegion arrow3;
		public final TextureRegion circle1;
		public final TextureRegion circle2;
		public final TextureRegion circle3;
		public final TextureRegion info;
		public final TextureRegion arrivalPlane;
		public final TextureRegion arrivalHelicopter;
		public final TextureRegion warning;
		public final TextureRegion play;
		
		public AssetGame(TextureAtlas atlas) {

			// Builds map keys from each AircraftType: a type with one texture is stored under its
			// region name, a type with n textures under name1 to nameN, and each shadow key adds
			// Const.SHADOW. For example, a type named jet with getTextures() of 2 gives jet1,
			// jet2, jet1_shadow and jet2_shadow; a count of 0 or less adds nothing.
			for (AircraftType planeType : AircraftType.values()) {
				if (planeType.getTextures() == 1) {
					planes.put(planeType.getRegionName(), atlas.findRegion(planeType.getRegionName()));
					planesShadows.put(planeType.getRegionName() + Const.SHADOW,	atlas.findRegion(planeType.getRegionName()+ Const.SHADOW));
				}
				else {
					for (int i = 1; i <= planeType.getTextures(); i++) {
						planes.put(planeType.getRegionName() + i, atlas.findRegion(planeType.getRegionName() + i));
						planesShadows.put(planeType.getRegionName() + i + Const.SHADOW, atlas.findRegion(planeType.getRegionName() + i + Const.SHADOW));
					}
				}
			}

			radarWave = atlas.findRegion("radarWave");
			coin = atlas.findRegion("coin");
			coinShadow = atlas.findRegion("coinShadow");
			
			slector = atlas.findRegion("selector");
			arrow = atlas.findRegion("arrow");
			arrow1 = atlas.findRegion("arrow1");
			arrow2 = atlas.findRegion("arrow2");
			arrow3 = atlas.findRegion("arrow3");
			circle1 = atlas.findRegion("circle1");
			circle2 = atlas.findRegion("circle2");
			circle3 = atlas.findRegion("circle3");
			info = atlas.findRegion("info");
			arrivalPlane = atlas.findRegion("arrivalPlane");
			arrivalHelicopter = atlas.findRegion("arrivalHelicopter");
			warning = atlas.findRegion("warning");
			// The play field reuses the textStart region, the same image that AssetRaceText
			// exposes as textStart.
			play = atlas.findRegion("textStart");
		}
	}

}
