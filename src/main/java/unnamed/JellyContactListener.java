/*
 * Box2D contact listener that applies the jelly rules. init() registers it with the wired physics
 * system's world, so the wired fields must be set first. Once gameplay has ended, every callback
 * returns at once. On begin contact it tells each Jelly it settled. When the first body is a
 * JellyShapeData, it then ends the game or stops horizontal motion, depending on enabled. Two
 * Jellies either end the game or bounce. On end contact, two placed Jellies get applyStop.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.meldelin.wiezanimm2.box2d.pojos.Jelly;
import com.meldelin.wiezanimm2.box2d.pojos.JellyShapeData;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.Box2DPhysicsSystem;

public class JellyContactListener implements com.badlogic.gdx.physics.box2d.ContactListener, Initializable {

    @com.artemis.annotations.Wire
    private Box2DPhysicsSystem physicsSystem;
    @com.artemis.annotations.Wire
    private GameplayState gameplay;

    /**
     * Defaults to false, so contact with a JellyShapeData calls CollisionStopper.stopVelocityX
     * instead of ending the game until setEnabled(true).
     */
    private boolean enabled;

    public JellyContactListener setEnabled (boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Only when both user data values are Jelly and both are placed are they passed to
     * BounceResolver.applyStop.
     */
    @Override
    public void endContact (Contact contact) {

        if (gameplay.isEnded()) return;

        Object o1 = contact.getFixtureA().getBody().getUserData();
        Object o2 = contact.getFixtureB().getBody().getUserData();

        if (o1 == null || o2 == null) return;

        // getClass() equality means subclasses of Jelly do not match.
        if (o1.getClass() == Jelly.class && o2.getClass() == Jelly.class) {
            Jelly jellyOne = (Jelly) o1;
            Jelly jellyTwo = (Jelly) o2;

            if (jellyOne.placed && jellyTwo.placed) {
                BounceResolver.applyStop(gameplay, contact.getFixtureA().getBody(), contact.getFixtureB().getBody());
            }
        }
    }

    @Override
    public void beginContact (Contact contact) {

        if (gameplay.isEnded()) return;

        Object o1 = contact.getFixtureA().getBody().getUserData();
        Object o2 = contact.getFixtureB().getBody().getUserData();

        // Contacts where either side's user data is null are ignored.
        if (o1 == null || o2 == null) return;

        if (o1.getClass() == Jelly.class) {
            ((Jelly) o1).fireSettled();
        }
        if (o2.getClass() == Jelly.class) {
            ((Jelly) o2).fireSettled();
        }

        // Only fixture A's user data is tested for JellyShapeData.
        if (o1.getClass() == JellyShapeData.class) {
            if (enabled) {
                gameplay.endGame();
            } else {
                CollisionStopper.stopVelocityX(contact.getFixtureB().getBody(), contact.getFixtureA().getBody());
            }
        }

        //jelly and jelly contact
        else if (o1.getClass() == Jelly.class && o2.getClass() == Jelly.class) {
            Jelly jellyOne = (Jelly) o1;
            Jelly jellyTwo = (Jelly) o2;

            // The game ends when either jelly is placed and either is dropped, such as a dropped
            // jelly landing on a placed one. Otherwise two placed jellies bounce.
            if ((jellyOne.placed || jellyTwo.placed) && (jellyOne.isDropped() || jellyTwo.isDropped())) {
                gameplay.endGame();
            } else {
                if (jellyOne.placed && jellyTwo.placed) {
                    BounceResolver.applyBounce(gameplay, contact.getFixtureA().getBody(), contact.getFixtureB().getBody());
                }
            }
        }
    }

    @Override
    public void preSolve (Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve (Contact contact, ContactImpulse impulse) {

    }

    @Override
    public void init() {
        physicsSystem.box2dWorld.setContactListener(this);
    }
}
