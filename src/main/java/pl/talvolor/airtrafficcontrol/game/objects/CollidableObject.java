package pl.talvolor.airtrafficcontrol.game.objects;

/**
 * A game object that can be ordered against other ones, e.g. aircraft by altitude.
 */
public interface CollidableObject extends Comparable<CollidableObject> {
}
