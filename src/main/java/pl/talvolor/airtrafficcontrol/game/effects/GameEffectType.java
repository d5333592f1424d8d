package pl.talvolor.airtrafficcontrol.game.effects;

public enum GameEffectType {

    /**
     * The string is the file name under particles/ that GameEffect loads.
     */
    EXPLOSION("explosion.pfx");

    String type;

    GameEffectType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
