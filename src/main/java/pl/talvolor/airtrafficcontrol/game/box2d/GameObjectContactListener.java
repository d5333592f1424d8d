/*
 * Receives Box2D begin and end contact callbacks and keeps a list of collidable aircraft pairs
 * whose fixtures currently touch. checkCollisions then walks that list. For each pair it tests for
 * an actual collision, which plays the crash sound and hits both planes, and otherwise it may mark
 * both planes with an alert. The body, object and pair fields are scratch values that the
 * callbacks overwrite on every call.
 */
package pl.talvolor.airtrafficcontrol.game.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import pl.talvolor.airtrafficcontrol.game.objects.vehicles.Aircraft;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.MediaManager;

public class GameObjectContactListener implements ContactListener, Disposable {

    private Array<PlaneContactPair> planeContactPairArray = new Array<PlaneContactPair>();
    private Body body1;
    private Body body2;
    private Object object1;
    private Object object2;

    private PlaneContactPair pcTmp;
    private PlaneContactPair pcToRemove;

    int index;

    @Override
    public void beginContact(Contact contact) {
        body1 = contact.getFixtureA().getBody();
        object1 = body1.getUserData();
        body2 = contact.getFixtureB().getBody();
        object2 = body2.getUserData();

        // A pair is added on each begin callback only when both user data objects are aircraft and
        // both report being collidable.
        if (object1 instanceof Aircraft && object2 instanceof Aircraft && ((Aircraft) object1).isCollidable() && ((Aircraft) object2).isCollidable()) {
            planeContactPairArray.add(new PlaneContactPair(((Aircraft) object1), ((Aircraft) object2)));
        }
    }

    @Override
    public void endContact(Contact contact) {
        body1 = contact.getFixtureA().getBody();
        object1 = body1.getUserData();
        body2 = contact.getFixtureB().getBody();
        object2 = body2.getUserData();

        // Contacts that involve anything other than two aircraft are ignored.
        if (object1 instanceof Aircraft && object2 instanceof Aircraft) {
        } else {
            return;
        }

        for (int i = 0; i < planeContactPairArray.size; i++) {
            pcTmp = planeContactPairArray.get(i);

            // Pairs match by identity in either order, so (A, B) also matches a contact reported
            // as (B, A).
            if ((pcTmp.plane1 == object1 && pcTmp.plane2 == object2) || (pcTmp.plane1 == object2 && pcTmp.plane2 == object1)) {
                pcToRemove = pcTmp;
                break;
            }
        }

        if (pcToRemove != null) {
            // removeValue with true compares by identity and removes the first match.
            planeContactPairArray.removeValue(pcToRemove, true);
        }
    }

    public boolean checkCollisions() {
        // Reset so that a pair left over from earlier calls is not removed again.
        pcToRemove = null;

        for (index = 0; index < planeContactPairArray.size; index++) {
            pcTmp = planeContactPairArray.get(index);

            // A pair is considered only when both lifetimes exceed 2, their altitudes differ by
            // less than 90, and both planes lie strictly inside ±DIST_X by ±DIST_Y.
            if (pcTmp.plane1.getLifeTime() > Const.MIN_LIFE_TIME &&
                    pcTmp.plane2.getLifeTime() > Const.MIN_LIFE_TIME &&
                    Math.abs(pcTmp.plane1.getAltitude() - pcTmp.plane2.getAltitude()) < Const.ALTITUDE_COLLISION_DISTANCE &&
                    pcTmp.plane1.position.x > -Const.DIST_X && pcTmp.plane1.position.x < Const.DIST_X && pcTmp.plane1.position.y > -Const.DIST_Y && pcTmp.plane1.position.y < Const.DIST_Y &&
                    pcTmp.plane2.position.x > -Const.DIST_X && pcTmp.plane2.position.x < Const.DIST_X && pcTmp.plane2.position.y > -Const.DIST_Y && pcTmp.plane2.position.y < Const.DIST_Y) {

                // The first colliding pair stops the loop, so each call reports at most one crash,
                // and the pairs after it are not checked for alerts in that call.
                if (pcTmp.plane1.checkCollision(pcTmp.plane2)) {
                    pcToRemove = pcTmp;
                    MediaManager.instance.play(Assets.instance.sounds.crash);
                    pcTmp.plane1.hitOtherPlane();
                    pcTmp.plane2.hitOtherPlane();
                    break;
                }

                // An alert is raised only when both altitudes are at least 1000.
                if (pcTmp.plane1.getAltitude() < 1000 || pcTmp.plane2.getAltitude() < 1000) {

                } else {
                    // Both planes are marked again on every call while the pair stays in contact,
                    // inside the bounds and close in altitude.
                    pcTmp.plane1.markAlert();
                    pcTmp.plane2.markAlert();
                }

            }
        }

        // true means a crash occurred in this call, and the crashed pair is dropped from the list.
        if (pcToRemove != null) {
            planeContactPairArray.removeValue(pcToRemove, true);

            return true;
        }

        return false;
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    @Override
    public void dispose() {
        planeContactPairArray.clear();

        planeContactPairArray = null;
        body1 = null;
        body2 = null;
        object1 = null;
        object2 = null;

        pcTmp = null;
        pcToRemove = null;
    }

    /**
     * Holds two touching aircraft; its private constructor means only the listener creates pairs.
     */
    public class PlaneContactPair {
        Aircraft plane1;
        Aircraft plane2;

        private PlaneContactPair(Aircraft plane1, Aircraft plane2) {
            this.plane1 = plane1;
            this.plane2 = plane2;
        }
    }
}
