/*
 * Kind of game object, given to each object when it is made.
 */
package pl.talvolor.airtrafficcontrol.game.objects;

public enum ObjectType {
	PLANE,
	MAP
}
