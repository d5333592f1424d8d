/*
 * Holds the game contexts, of which NONE is the only one.
 */
package pl.talvolor.airtrafficcontrol.miscs.enums;

public enum GameContext {
    NONE("None");

    /**
     * Matches the identifier "NONE", not its display name "None"; anything else returns null.
     */
    public static GameContext findByName(String name) {
        for(GameContext context : values()) {
            if(context.name().equals(name))
                return context;
        }
        return null;
    }

    String name;

    GameContext(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
