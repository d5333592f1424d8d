/*
 * Bundles everything needed to set up one aircraft: its type, the map, the shared game state, the
 * radar background, the runway type and the runways. The fields are public and can be changed. The
 * runway list is stored by reference, so it is the caller's own list and not a copy.
 */
package pl.talvolor.airtrafficcontrol.game.dto;

import java.util.ArrayList;

import pl.talvolor.airtrafficcontrol.game.objects.Runway;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.MapBackground;
import pl.talvolor.airtrafficcontrol.miscs.GameState;
import pl.talvolor.airtrafficcontrol.miscs.enums.AircraftType;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

public class AircraftParams {

    public AircraftType planeType;
    public MapType mapType;
    public GameState gameState;
    public MapBackground radar;
    public RunwayType runwayType;
    public ArrayList<Runway> runwayList;

    public AircraftParams(AircraftType planeType, MapType mapType, GameState gameState
            , MapBackground radar, RunwayType runwayType, ArrayList<Runway> runwayList) {
        this.planeType = planeType;
        this.mapType = mapType;
        this.gameState = gameState;
        this.radar = radar;
        this.runwayType = runwayType;
        this.runwayList = runwayList;
    }
}
