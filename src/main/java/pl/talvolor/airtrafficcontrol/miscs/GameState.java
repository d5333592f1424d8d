package pl.talvolor.airtrafficcontrol.miscs;

import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.airtrafficcontrol.game.Level;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.AbstractVehicle;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.Aircraft;

/**
 * Holds state for a single round: the selected plane, altitudes, landings, lives and elapsed time.
 */
public class GameState implements Disposable {

    /** interfejs mapki/poziomu */
    private Level level;

    /** Aktualnie wybrany samolot na ekranie */
    private Aircraft currentPlane;

    /** Status gry. Gdy domyslnie false - gra sie nie rozpoczela - czas nie zyje */
    public boolean started = false;

    /** Licznik czasu gry */
    private float deltaGameUpdateTime = 0f;

    /** Aktualna wysokosc aktualnie wybranego samolotu */
    private Integer currentAltitude = 0;

    /** Docelowa wysokosc przydzielona w RADAR TAB eur */
    private Integer targetAltitude = 0;

    /** Ile samolotow zostalo bezpiecznie wyladowanych */
    private int successPlanes = 0;

    /** Ilosc zyc */
    private int lives = Const.MAX_LIVES;

    /**
     * Konstruktor klasy GameState
     */
    public GameState() {
        init();
    }

    /**
     * Zwraca aktualny wybrany samolot
     *
     * @return Aircraft
     */
    public Aircraft getCurrentPlane() {
        return currentPlane;
    }

    /**
     * Ustawia aktualnie wybrany samolot
     *
     * @param currentPlane
     */
    public void setCurrentPlane(Aircraft currentPlane) {
        this.currentPlane = currentPlane;
    }

    /**
     * Inicjalizacja
     */
    private void init() {


    }

    /**
     * Inkrementacja ilosci bezpiecznych wyladowan
     */
    public void incSuccessPlanes() {
        successPlanes++;
    }

    /**
     * Reset ilosci pomyslnych ladowan
     */
    public void resetSuccessPlanes() {
        successPlanes = 0;
    }

    /**
     * Zwraca ile samolotow bezpiecznie wylodowalo
     *
     * @return int
     */
    public int getSuccessPlanes() {
        return successPlanes;
    }

    /**
     * Zwraca wysokosc aktualnie wybranego samolotu
     *
     * @return Integer
     */
    public Integer getCurrentAltitude() {
        return currentAltitude;
    }

    /**
     * Ustawia wysokosc aktualnie wybranego samolotu
     *
     * @param currentAltitude
     */
    public void setCurrentAltitude(Integer currentAltitude) {
        this.currentAltitude = currentAltitude;
    }

    /**
     * Zwraca docelowa wysokosc przydzielona w RADAR TAB eur
     *
     * @return Integer
     */
    public Integer getTargetAltitude() {
        return targetAltitude;
    }

    /**
     * Ustawia docelowa wysokosc przydzielona w RADAR TAB eur
     *
     * @param targetAltitude
     */
    public void setTargetAltitude(Integer targetAltitude) {
        this.targetAltitude = targetAltitude;
    }

    /**
     * Ustaw mapke
     *
     * @param level
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Zwraca aktualnie wybrany pojazd z mapki
     *
     * @return AbstractVehicle
     */
    public AbstractVehicle getCurrentVehicle() {
        // setLevel() must be called first. After dispose() the level is null and this call throws.
        return level.getCurrentVehicle();
    }

    @Override
    public void dispose() {
        // Only drops the level reference; nothing is freed here.
        level = null;
    }

    /**
     * Czyszczenie adnotacji czasowych
     */
    public void resetTimer() {
        deltaGameUpdateTime = 0f;

    }

    /**
     * Inkrementacja upywajacego czasu
     */
    public void incDeltaGameUpdateTime(float deltaTtime) {
        deltaGameUpdateTime += deltaTtime;

    }

    /**
     * Zwraca ilosc zyc
     *
     * @return int
     */
    public int getLives() {
        return lives;
    }

    /**
     * Dekrementacja zyc
     */
    public void decLives() {
        // There is no lower bound: lives starts at 1, so one call gives 0 and further calls go
        // negative.
        lives--;
    }

    /**
     * Zwraca ilosc spedzonego czasu
     *
     * @return long
     */
    public long getTotalTime() {
        // The cast truncates toward zero, so an accumulated 12.9 returns 12.
        return (long) deltaGameUpdateTime;
    }

}
