package pl.talvolor.airtrafficcontrol.miscs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.UUID;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;
import pl.talvolor.airtrafficcontrol.miscs.enums.GPGSLeaderboards;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;

/**
 * Ustawienia gry
 *
 */
public class GamePreferences {

    /** Instancja */
    private static GamePreferences instance;
    /** Tag logu */
    public static final String TAG = GamePreferences.class.getName();

    /** Automatycznie logowanie klienta Google Play */
    public static boolean DEFAULT_AUTOLOG_GPGS = false;

    /** Pytanie o autoryzacje Google Play */
    public static boolean DEFAULT_QUESTION_LOG_GPGS = true;

    /** Ilosc poziomow po ktorych wyskakuje wiadomosc oceny aplikacji */
    public static int DEFAULT_SHOW_RATE_IT_QUESTION_LAPS = 25;

    /** Czy aplikacja zostala oceniona */
    public static boolean DEFAULT_RATED = false;

    /** Czy aplikacja zostala udostepniona */
    public static boolean DEFAULT_SHARED = false;

    /** Ustawienia gry - dzwiek */
    public static boolean DEFAULT_SOUND = true;

    /** Ustawienia gry - wlcznieta hluosnosc dzweiku, Min-0.0, Max-1.0 */
    public static float DEFAULT_SOUND_VOLUME = 0.7f;

    /** Ustawienia gry - muzyka */
    public static boolean DEFAULT_MUSIC = true;

    /** Ustawienia gry - wlaczona muzyka, Min-0.0, Max-1.0 */
    public static float DEFAULT_MUSIC_VOLUME = 0.3f;

    /** Ustawienia gry - wibracje */
    public static boolean DEFAULT_VIBRATE = false;

    /** Ustawienia gry - boxDebug2d */
    public static boolean DEFAULT_BOX2D = false;

    /** FPS */
    public static boolean DEFAULT_FPS = false;

    /** Czas pokazania reklamy statycznej */
    public long AD_INTERSTITIAL_TIME = System.currentTimeMillis();

    /** Czas pokazania reklamy wideo */
    public long AD_REWARDED_VIDEO_AD_TIME = System.currentTimeMillis();

    /** Ilosc rozegranych gier */
    public int totalGames = 0;

    /** Ilosc rozegranych gier po ktorej wyskakuje rate it */
    public int showRateItQuestionGames;

    /** Ocena aplikacji tak/nie */
    public boolean rated;

    /** Udostepnienie aplikacji tak/nie */
    public boolean shared;

    /** Wlaczony/Wylaczony dzwiek */
    public boolean sound;

    /** Wlaczony/Wylaczona muzyka */
    public boolean music;

    /** Wylaczone pokazanie fps */
    public boolean showFpsCounter;

    /** Debug box2d */
    public boolean box2dDebug;

    /** UUID uzytkownika */
    public String userUuid = null;

    /** Zdobyte punkty */
    public int points;

    /** Hashmapa punktow */
    public HashMap<MapType, Integer> highscores = new HashMap<>();

    /** Hashmapa odblokowanych map */
    public HashMap<MapType, Boolean> unlockedMaps = new HashMap<>();

    /** Ilosc wylodowanych samolotow */
    public int landedPlanes;

    /** Ilosc spedzonego czasu w grze */
    public int totalTime;

    /** Ilosc rozbitych samolotow */
    public int crashes;

    /** Autologowanie do GPGS */
    public boolean autologGPGS;

    /** Ustawienia pytania o autologowanie do GPGS */
    public boolean questionLogGPGS;

    /** Aktualnie wybrana mapka */
    public int selectedMapIndex;

    /** Ustawienia gry */
    private Preferences prefs;

    /**
     * Singleton - konstruktor
     */
    private GamePreferences() {
        // Preferencje do zapisu ustawien
        prefs = Gdx.app.getPreferences(Const.PREFERENCES);
    }

    /**
     * Zwraca instancje klasy ustawien gry
     *
     * @return GamePreferences
     */
    public static GamePreferences getInstance() {
        // Created on first call, so Gdx.app must already exist by then because the constructor
        // opens the "prefs" store.
        if (instance == null) {
            instance = new GamePreferences();
        }
        return instance;
    }

    /**
     * Wczytanie ustawien
     */
    public void load() {
        // When no uuid is stored yet, a new random UUID is made on every load until save() writes
        // one, so the id only stays the same across runs after a save.
        userUuid = prefs.getString("uuid", UUID.randomUUID().toString());
        showRateItQuestionGames = prefs.getInteger("showRateItQuestionGames", DEFAULT_SHOW_RATE_IT_QUESTION_LAPS);
        rated = prefs.getBoolean("rated", DEFAULT_RATED);
        shared = prefs.getBoolean("shared", DEFAULT_SHARED);
        sound = prefs.getBoolean("sound", DEFAULT_SOUND);
        music = prefs.getBoolean("music", DEFAULT_MUSIC);
        showFpsCounter = prefs.getBoolean("showFpsCounter", DEFAULT_FPS);
        // Always false after loading, even though save() writes the "box2dDebug" key.
        box2dDebug = false;

        totalGames = prefs.getInteger("totalGames", 0);

        Boolean unlocked = false;
        for(MapType mapType : MapType.values()) {
            int highscore = prefs.getInteger("highscore_" + mapType.name(), 0);
            highscores.put(mapType, highscore);

            // Unlock flags are read for every MapType, but the stored value is ignored for MAP_1.
            unlocked = prefs.getBoolean("unlockedMap_" + mapType.name(), false);
            // Pierwsza mapa jest zawsze odblokowana
            if(mapType.equals(MapType.MAP_1)) {
                unlockedMaps.put(mapType, true);
            } else {
                unlockedMaps.put(mapType, unlocked);
            }

        }

        // A first run starts with 50 points, not 0.
        points = prefs.getInteger("points", 50);

        landedPlanes = prefs.getInteger("landedPlanes", 0);

        totalTime = prefs.getInteger("totalTime", 0);

        crashes = prefs.getInteger("crashes", 0);

        selectedMapIndex = prefs.getInteger("selectedMapIndex", 0);

        // Always true after loading; the "autologGPGS" key written by save() is not read here.
        autologGPGS = true;
        questionLogGPGS = prefs.getBoolean("questionLogGPGS", DEFAULT_QUESTION_LOG_GPGS);



    }

    /**
     * Zapis ustawien do preferences
     */
    public void save() {

        try {
            prefs.putString("uuid", userUuid);
            prefs.putInteger("showRateItQuestionGames", showRateItQuestionGames);
            prefs.putBoolean("rated", rated);
            prefs.putBoolean("shared", shared);
            prefs.putBoolean("sound", sound);
            prefs.putBoolean("music", music);
            prefs.putBoolean("showFpsCounter", showFpsCounter);
            prefs.putBoolean("box2dDebug", box2dDebug);

            prefs.putInteger("totalGames", totalGames);

            prefs.putInteger("points", points);

            prefs.putInteger("landedPlanes", landedPlanes);

            prefs.putInteger("crashes", crashes);

            prefs.putInteger("totalTime", totalTime);

            prefs.putInteger("selectedMapIndex", selectedMapIndex);

            // Stores the current sign-in state reported by actionResolver, not the autologGPGS
            // field.
            prefs.putBoolean("autologGPGS", AirTrafficControlMain.actionResolver.getSignedInGPGS());
            prefs.putBoolean("questionLogGPGS", questionLogGPGS);

            Boolean unlocked = false;
            for(MapType mapType : MapType.values()) {
                // load() must have filled highscores and unlockedMaps for every MapType first.
                // Otherwise get() returns null, unboxing throws, and the catch below skips
                // flush().
                int highscore = highscores.get(mapType);
                prefs.putInteger("highscore_" + mapType.name(), highscore);

                unlocked = unlockedMaps.get(mapType);
                prefs.putBoolean("unlockedMap_" + mapType.name(), unlocked);
            }

            // Results are sent only after flush() returns, so a failed send cannot stop the
            // settings being written.
            prefs.flush();

            // Wyslanie wynikow do GPGS
            GPGSLeaderboards.sendResults(GPGSLeaderboards.PLANES_LANDED, landedPlanes);

        } catch (Throwable e) {

            // Any Throwable, including one from sending results, is only logged. The caller is not
            // told that saving failed.
            Gdx.app.error(TAG, "Blad zapisu ustawien uzytkownika");
        }
    }

    /**
     * Reset profila uzytkownika - bez reset dzwieki, itp..
     */
    public void resetUserProfile() {
        // Changes only the in-memory fields; nothing is stored until save() runs.
        totalGames = 0;
        rated = false;
        shared = false;
        // Written as a literal equal to DEFAULT_SHOW_RATE_IT_QUESTION_LAPS, so changing that
        // default does not change this reset.
        showRateItQuestionGames = 25;
    }

    /**
     * Restart gry
     */
    public void reset() {
        sound = DEFAULT_SOUND;
        music = DEFAULT_MUSIC;
        showFpsCounter = DEFAULT_FPS;
        box2dDebug = DEFAULT_BOX2D;


        // Values are put but not flushed here. rated and shared are written as false while the
        // fields keep their values. Highscores and unlocked maps are left as they are.
        prefs.putString("uuid", userUuid);
        prefs.putInteger("showRateItQuestionGames", showRateItQuestionGames);
        prefs.putBoolean("rated", false);
        prefs.putBoolean("shared", false);
        prefs.putBoolean("sound", sound);
        prefs.putBoolean("music", music);
        prefs.putBoolean("showFpsCounter", showFpsCounter);
        prefs.putBoolean("box2dDebug", box2dDebug);

        prefs.putInteger("totalGames", totalGames);

        prefs.putInteger("points", points);

        prefs.putInteger("landedPlanes", landedPlanes);

        prefs.putInteger("crashes", crashes);

        prefs.putInteger("totalTime", totalTime);

        prefs.putInteger("selectedMapIndex", selectedMapIndex);

        prefs.putBoolean("autologGPGS", AirTrafficControlMain.actionResolver.getSignedInGPGS());
        prefs.putBoolean("questionLogGPGS", questionLogGPGS);
    }

    /**
     * Inkrementacja wylodowanych samolotow
     */
    public void incPlanesLanded() {
        landedPlanes++;
    }

    /**
     * Dekrementacja ilosci wylodowanych samolotow
     */
    public void decLevel() {
        landedPlanes--;
        // Keeps at least 1: 1 becomes 0 and is clamped back to 1.
        if(landedPlanes < 1) {
            landedPlanes = 1;
        }
    }

    /**
     * Inkrementacja ilosci rozegranych gier (misji)
     */
    public void incTotalGames() {
        totalGames++;
    }
}
