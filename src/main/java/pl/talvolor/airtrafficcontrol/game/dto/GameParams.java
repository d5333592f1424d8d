/*
 * Carries the settings a game session starts with: the game context, the map and the hiscore.
 */
package pl.talvolor.airtrafficcontrol.game.dto;

import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.enums.GameContext;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;

public class GameParams {

    /**
     * The initializer reads the stored landed-planes preference, but the constructor then replaces
     * it with its hiscore argument.
     */
    public int hiscore = GamePreferences.getInstance().landedPlanes;
    public GameContext gameContext;
    public MapType mapType;

    public GameParams(GameContext gameContext, MapType mapType, int hiscore) {
        this.gameContext = gameContext;
        this.mapType = mapType;
        this.hiscore = hiscore;
    }
}
