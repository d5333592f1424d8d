/*
 * Callback told when a physics body has been created, with its type and key.
 */
package pl.talvolor.airtrafficcontrol.game.maps;

import com.badlogic.gdx.physics.box2d.Body;

import pl.talvolor.airtrafficcontrol.game.maps.enums.PhysicObjectType;

public interface PhysicsObjectCreatorListener {

	public void onCreatePhysicObject(PhysicObjectType type, String key,
			Body body);
}
