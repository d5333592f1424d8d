package pl.talvolor.airtrafficcontrol.game.maps.enums;

/**
 * Kinds of physics objects a map creates; no map of this game creates any yet.
 */
public enum PhysicObjectType {
}
