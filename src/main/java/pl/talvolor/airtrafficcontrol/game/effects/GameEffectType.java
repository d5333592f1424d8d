/*
 * Lists the particle effects by the file name each one loads from the particles folder.
 */
package pl.talvolor.airtrafficcontrol.game.effects;

public enum GameEffectType {

    EXPLOSION("explosion.pfx");

    String fileName;

    GameEffectType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

}
