package pl.talvolor.airtrafficcontrol.game.maps;

import com.badlogic.gdx.maps.tiled.TmxMapLoader;

/**
 * Loads the game's Tiled maps from internal files.
 */
public class ExtendendTmxMapLoader extends TmxMapLoader {
}
