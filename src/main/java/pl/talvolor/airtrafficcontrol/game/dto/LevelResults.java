/*
 * Holds the result of a finished level: the map, the count of landed planes and the total time.
 */
package pl.talvolor.airtrafficcontrol.game.dto;

import pl.talvolor.airtrafficcontrol.miscs.Misc;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;

public class LevelResults {

    private MapType mapType;
    private int planesLanded;
    private String totalTime;

    public LevelResults(MapType mapType, long totalTime, int successPlanes) {
        this.mapType = mapType;
        this.planesLanded = successPlanes;
        // The time is turned into display text once, here, by Misc.getTime, so getTotalTime
        // returns that text and not the raw number.
        this.totalTime = Misc.getTime(totalTime);
    }

    public MapType getMapType() {
        return mapType;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public int getPlanesLanded() {
        return planesLanded;
    }
}
