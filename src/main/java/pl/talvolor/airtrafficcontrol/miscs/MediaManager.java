package pl.talvolor.airtrafficcontrol.miscs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

/**
 * Zarzadzanie zasosami medialnymi w grze
 *
 */
public class MediaManager {

    // Stale
    public static final String TAG = MediaManager.class.getName();
    /**
     * Created eagerly. sound and music stay false until initConfiguration() runs, so before that
     * play() returns -1 and no music starts.
     */
    public static final MediaManager instance = new MediaManager();

    /** Maksymalna dystans uslyszenia dzwieku - max distance */
    public static final float MAX_SOUND_DISTANCE = 400f;

    // podstawowe
    private float volSound = 0.7f;
    private float volMusic = 1.0f;
    private boolean sound;
    private boolean music;
    private boolean vibrate;

    /** Aktualnie odgrywane audio */
    private Music playingMusic;

    private MediaManager() {
    }

    /**
     * Inicjalizacja konfiguracji
     */
    public void initConfiguration() {

        // Reads the current GamePreferences fields, so load() must run first or both flags read as
        // false.
        music = GamePreferences.getInstance().music;
        sound = GamePreferences.getInstance().sound;
    }

    /**
     * Wibracja
     *
     * @param time
     */
    public void vibrate(int time) {
        if(vibrate) {
            Gdx.input.vibrate(time);
        }
    }

    /**
     * Zatrzymanie odtwarzania dzwieku
     *
     * @param sound
     * @param soundId
     */
    public void stop(Sound sound, long soundId) {
        if(sound != null) {
            sound.stop(soundId);
        }
    }

    /**
     * Odtwarza audio
     *
     * @param sound
     * @return long
     */
    public long play(Sound sound) {
        return play(sound, 1f, null);
    }

    /**
     * Odtwarza dzweik
     *
     * @param sound
     * @param position
     * @return long
     */
    public long play(Sound sound, Vector2 position) {
        return play(sound, 1f, position);
    }

    /**
     * Odtwarza dzwiek
     *
     * @param sound
     * @param volume
     * @param position
     * @return long
     */
    public long play(Sound sound, float volume, Vector2 position) {
        return play(sound, volume, 1f, position);
    }

    /**
     * Odtowrzenei dzwieku o okreslonej glosnosci i pitch
     *
     * @param sound
     * @param volume
     * @param pitch
     * @param position
     * @return long
     */
    public long play(Sound sound, float volume, float pitch, Vector2 position) {
        return play(sound, volume, pitch, 0.0f, position);
    }

    /**
     * Odtwarza dzwiek, zwraca id dzwieku lub -1 gdy dzwiek jest wylaczony
     *
     * @param soundToPlay
     * @param volume
     * @param pitch
     * @param pan
     * @param position
     * @return long
     */
    public long play(Sound soundToPlay, float volume, float pitch, float pan, Vector2 position) {

        if(!sound) {
            return -1;
        }

        // The caller's volume is scaled by volSound: a volume of 1.0 plays at 0.7.
        return soundToPlay.play(volSound * volume, pitch, pan);
    }

    /**
     * Odgrywa muzyke w petli
     *
     * @param musicToPlay
     */
    public void play(Music musicToPlay) {
        // Jesli nie jest aktualnie odgrywana
        if(playingMusic != musicToPlay) {
            // to zatrzymeja aktualnie odtwarzana
            stopMusic();
            // The track is kept while music is off too, so onSettingsUpdated can start it.
            playingMusic = musicToPlay;
            playingMusic.setLooping(true);

            // jesli muzyka jest wlaczona
            if(music) {
                // i zaczyna odgrywanie muziki
                // Loops at volMusic (1.0), not the volume from the preferences.
                playingMusic.setVolume(volMusic);
                playingMusic.play();
            }
        }
    }

    /**
     * Zatreamnie zagranej muzyki
     */
    public void stopMusic() {
        // The reference is dropped, so a later play() with the same track starts it again.
        if(playingMusic != null) {
            playingMusic.stop();
            playingMusic = null;
        }
    }

    /**
     * Gdy ustawienia zostana wczytane i zmienione
     *
     * Wlacza albo wylacza aktualnie odgrywana muzyke zgodnie z ustawieniami,
     * bez uruchamiania od nowa ekranu
     */
    public void onSettingsUpdated() {
        // zaaplikowanie zmian
        initConfiguration();

        if(playingMusic != null) {
            // Runs whether or not music is enabled, so the volume is correct when playback
            // resumes.
            playingMusic.setVolume(volMusic);
            // gdy muzyka ma byc wlaczona.
            if(music) {
                // isPlaying: muzyka moze byc zatrzymana (wylaczona), zapausowana
                // wlaczono muzyke - jest wylaczona, czyli ma byc uruchomiona
                if(!playingMusic.isPlaying()) {
                    playingMusic.play();   // wiec wlaczyc
                }
            } else {  // wylaczono muzyke, czyli trzeba wylaczyc
                // Paused rather than stopped, so turning music back on resumes from the same
                // position through play().
                playingMusic.pause(); // zapauzowanie muzyki
            }
        }
    }
}
