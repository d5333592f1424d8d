/*
 * Holds a start position, rotation and index. Instances sort by ascending index.
 */
package pl.talvolor.airtrafficcontrol.game.maps;

import com.badlogic.gdx.math.Vector2;

public class ObjectStartPosition implements Comparable<ObjectStartPosition> {

	private Vector2 position;
	private float rotation;
	private int index;

	public ObjectStartPosition(Vector2 position, float rotation, int index) {
		this.position = position;
		this.rotation = rotation;
		this.index = index;
	}

	public Vector2 getPosition() {
		return position;
	}

	public float getRotation() {
		return rotation;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public int compareTo(ObjectStartPosition orig) {
		// Two positions with the same index compare equal whatever their position or rotation.
		// Explicit comparisons are used, so extreme index values cannot overflow as a subtraction
		// could.
		if (this.index == orig.index) {
			return 0;
		}

		if (this.index < orig.index) {
			return -1;
		} else {
			return 1;
		}
	}
}
