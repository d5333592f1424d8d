/*
 * Lazily created singleton that queues Box2D bodies and joints for removal and destroys them
 * later. An object is destroyed only when its world is not locked, because Box2D refuses
 * destruction during a step or callback; anything still locked stays queued for the next flush.
 */
package pl.talvolor.airtrafficcontrol.game.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

public class Box2dObjectManager implements Disposable {
    public static final String TAG = Box2dObjectManager.class.getName();

    private static Box2dObjectManager instance = null;

    private Array<Body> bodiesToDelete = new Array<Body>();
    private Array<Joint> jointsToDelete = new Array<Joint>();

    private Box2dObjectManager() {
    }

    /**
     * Created on first call; dispose clears it so the next call builds new queues.
     */
    public static Box2dObjectManager getInstance() {
        if (instance == null) {
            instance = new Box2dObjectManager();
        }

        return instance;
    }

    public void addBodyToDelete(Body b) {
        bodiesToDelete.add(b);
    }

    public void addJointToDelete(Joint j) {
        jointsToDelete.add(j);
    }

    public void deleteUnusedBox2dObjects() {
        // Joints go first, because destroying a body also destroys its joints in Box2D and a
        // queued joint would then be stale.
        deleteDeadJoints();
        deleteDeadBodies();
    }

    private void deleteDeadBodies() {
        for (Iterator<Body> i = bodiesToDelete.iterator(); i.hasNext(); ) {
            Body b = i.next();

            if (!b.getWorld().isLocked()) {
                // Removed from the queue through the iterator before destruction, so the object is
                // never destroyed twice.
                i.remove();
                b.getWorld().destroyBody(b);
            }
        }
    }

    private void deleteDeadJoints() {
        for (Iterator<Joint> i = jointsToDelete.iterator(); i.hasNext(); ) {
            Joint j = i.next();

            // A joint's world is reached through its first body.
            if (!j.getBodyA().getWorld().isLocked()) {
                i.remove();
                j.getBodyA().getWorld().destroyJoint(j);
            }
        }
    }

    @Override
    public void dispose() {
        deleteUnusedBox2dObjects();

        bodiesToDelete = null;
        jointsToDelete = null;
        instance = null;
    }
}
