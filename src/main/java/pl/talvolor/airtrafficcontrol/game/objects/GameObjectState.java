/*
 * Life stages of a game object; dying leads to dead.
 */
package pl.talvolor.airtrafficcontrol.game.objects;

public enum GameObjectState {
	LIVE,
	DAYING,
	DEAD
}
