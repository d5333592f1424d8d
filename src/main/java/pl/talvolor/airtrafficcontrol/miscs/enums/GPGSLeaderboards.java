/*
 * Ties a leaderboard ID string to each map, plus one entry with no map, and submits scores through
 * the app's static actionResolver only when a sign-in is reported.
 */
package pl.talvolor.airtrafficcontrol.miscs.enums;

import pl.talvolor.airtrafficcontrol.AirTrafficControlMain;

public enum GPGSLeaderboards {
    MAP_1("YOUR_LEADERBOARD_ID_MAP_1", MapType.MAP_1),
    MAP_2("YOUR_LEADERBOARD_ID_MAP_2", MapType.MAP_2),
    MAP_3("YOUR_LEADERBOARD_ID_MAP_3", MapType.MAP_3),
    MAP_4("YOUR_LEADERBOARD_ID_MAP_4", MapType.MAP_4),
    MAP_5("YOUR_LEADERBOARD_ID_MAP_5", MapType.MAP_5),
    PLANES_LANDED("YOUR_LEADERBOARD_ID_PLANES_LANDED", null);

    /**
     * Returns whether the score was handed to submitScoreGPGS; false means nothing was sent
     * because no sign-in was reported.
     */
    public static boolean sendResults(GPGSLeaderboards leaderboard, long score) {
        if (AirTrafficControlMain.actionResolver.getSignedInGPGS()) {
            AirTrafficControlMain.actionResolver.submitScoreGPGS(leaderboard.getGpgsId(), score);
            return true;
        }
        return false;
    }

    /**
     * PLANES_LANDED has a null map, so passing null returns it.
     */
    public static GPGSLeaderboards findByMapType(MapType mapType) {
        for(GPGSLeaderboards id : GPGSLeaderboards.values())
            if(id.getMapType() == mapType)
                return id;
        return null;
    }

    String gpgsId;
    MapType mapType;

    GPGSLeaderboards(String gpgsId, MapType mapType) {
        this.gpgsId = gpgsId;
        this.mapType = mapType;
    }

    public MapType getMapType() {
        return mapType;
    }

    public String getGpgsId() {
        return gpgsId;
    }
}
