/*
 * Reacts to Box2D contacts that involve a body whose user data is ChildBodies. Coin pickups go to
 * CoinCollisionHandler, typed map elements are handled by their type, and other contacts give the
 * thruster a small boost. An obstacle hit queues the removal of one child body and one life for
 * after the physics step. It then pushes the body back, clears the player fixture's collision
 * filter, and schedules a timer that restores the filter a second later. The @Wire fields are
 * filled by Artemis injection, which must happen before Box2D reports any contact.
 */
package unnamed;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.systems.PlayerFlashingSystem;
import com.meldelin.happiesnimm2.systems.PlayerMovementSystem;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;

public class GameContactListener implements ContactListener {

    @Wire
    private PlayerMovementSystem movementSystem;

    @Wire
    private RenderSystem renderSystem;

    @Wire
    private PlayerFlashingSystem flashingSystem;

    @Wire
    private HappiesWorld game;

    @Wire
    private CoinCollisionHandler collisionHandler;

    /**
     * Bodies of the contact currently being handled in beginContact; they are meaningful only
     * during that call.
     */
    private Body bodyA;
    private Body bodyB;

    /**
     * Timer task that restores the collision filter that bounceOff cleared; libGDX Timer tasks run
     * on the application thread.
     */
    private class FilterReset extends Timer.Task {

        @Override
        public void run () {
            // The reset comes a second after the hit; a game that ended in that second has freed
            // its Box2D world, whose fixtures must not be touched any more.
            if (game.world == null) return;
            Filter filter = new Filter();
            filter.maskBits = (short) 7;
            filter.categoryBits = (short) 1;

            // Only the player body's first fixture is changed, the same one bounceOff cleared.
            movementSystem.getPlayerBody().getFixtureList().first().setFilterData(filter);
        }

    }

    /**
     * Scratch vector reused on every hit, so a bounce allocates no vector.
     */
    private Vector2 pushDirection = new Vector2();

    private void bounceOff (Contact contact) {

        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        if (fixtureA.getBody().getUserData() instanceof ChildBodies) {
            fixtureA.getBody().setAngularVelocity(0f);

            // Push opposite to the body's own motion with length 2.5: a velocity of (3,4)
            // normalizes to (0.6,0.8) and becomes (-1.5,-2).
            pushDirection.set(fixtureA.getBody().getLinearVelocity()).nor().scl(-2.5f);
            // A resting body has zero velocity, which nor() leaves at zero, so the push instead
            // points from the other body's position toward this one.
            if (pushDirection.isZero()) {
                pushDirection.set(fixtureB.getBody().getPosition()).sub(fixtureA.getBody().getPosition()).nor().scl(-2.5f);
            }
            movementSystem.dragEnd();
            movementSystem.setLockDrag(true);

            movementSystem.getPlayerThruster().stop();
            movementSystem.getPlayerThruster().setVelocity(pushDirection);
        }

        // Both sides are checked, so if both bodies are ChildBodies the second setVelocity is the
        // one that stands.
        if (fixtureB.getBody().getUserData() instanceof ChildBodies) {
            fixtureB.getBody().setAngularVelocity(0f);

            pushDirection.set(fixtureB.getBody().getLinearVelocity()).nor().scl(-2.5f);
            if (pushDirection.isZero()) {
                pushDirection.set(fixtureA.getBody().getPosition()).sub(fixtureB.getBody().getPosition()).nor().scl(-2.5f);
            }
            movementSystem.dragEnd();
            movementSystem.setLockDrag(true);

            movementSystem.getPlayerThruster().stop();
            movementSystem.getPlayerThruster().setVelocity(pushDirection);
        }

        // stop player colliding for a while
        Filter filter = new Filter();
        // Zero category and mask bits let this fixture match no other fixture, because Box2D
        // requires each fixture's mask to share a bit with the other's category.
        filter.maskBits = (short) 0;
        filter.categoryBits = (short) 0;

        movementSystem.getPlayerBody().getFixtureList().first().setFilterData(filter);
        // restore the player's collision filter after a second
        Timer.schedule(new FilterReset(), 1);

        flashingSystem.setFlashingEnabled(true);

    }

    /**
     * Box2D locks the world during contact callbacks, so the change is posted with postRunnable
     * and runs after the current step.
     */
    private void scheduleRemoval (final Contact contact) {

        final Body one = contact.getFixtureA().getBody();
        final Body two = contact.getFixtureB().getBody();

        if (one.getUserData() instanceof ChildBodies || two.getUserData() instanceof ChildBodies) {
            final Body child = one.getUserData() instanceof ChildBodies ? one : two;
            Gdx.app.postRunnable(new BodyRemover(child));
        }
    }

    private class BodyRemover implements Runnable {
        private Body body;

        @Override
        public void run() {

            // With no child bodies left there is nothing to remove, and no life is taken.
            if (((ChildBodies) body.getUserData()).getBodies().size == 0) return;

            // peek reads the last child so that its entity can be deleted from the Artemis world
            // by its BodyComponent index; pop then drops it from the list.
            Body removed = ((ChildBodies) body.getUserData()).getBodies().peek();

            game.world.delete(((BodyComponent) removed.getUserData()).index);
            ((ChildBodies) body.getUserData()).getBodies().pop();

            GameProgress.removeLife();

        }

        private BodyRemover (Body b) {
            body = b;
        }
    }

    // damps the child body and briefly boosts the player's thruster
    private void boostThruster(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        if (fixtureA.getBody().getUserData() instanceof ChildBodies) {
            fixtureA.getBody().setAngularVelocity(0f);

            movementSystem.getPlayerThruster().boost(0.2f);
        }

        if (fixtureB.getBody().getUserData() instanceof ChildBodies) {
            fixtureB.getBody().setAngularVelocity(0f);

            movementSystem.getPlayerThruster().boost(0.2f);
        }
    }

    private void handleTypedCollision(Contact contact, Body one, Body two) {

        // beginContact only calls this when one side is MapElementUserData; the conditional picks
        // that side whichever fixture it is on.
        MapElementUserData typed = (MapElementUserData) (one.getUserData() instanceof MapElementUserData ? one.getUserData() : two.getUserData());

        switch (typed.type) {

            case NORMAL_STATIC:
                boostThruster(contact);
                break;

            case OBSTACLE:

                // Only the removal is queued here; removeLife runs later in BodyRemover, so lives
                // still holds the value from before this hit.
                if (GameProgress.lives > 0) {
                    scheduleRemoval(contact);
                }



                bounceOff(contact);

                // bit of camera shake to add detail
                renderSystem.getCameraShaker().setInterval(0.6f);

                // Because this hit's life has not been taken yet, zero here means the player
                // already had no lives when hit.
                if (GameProgress.lives == 0) {
                    GameOverLauncher.showGameOver();
                } else {
                    HappiesAssets.SoundAssets.crashSound.play();
                }

                // Elements without a model skip the animation: punch plays, then sbay is added
                // looping.
                if (typed.model != null) {
                    typed.model.playAnimation("punch");
                    typed.model.addAnimation("sbay", true);
                }

                break;

            default:
                break;

        }
    }


    @Override
    public void beginContact (Contact contact) {

        bodyA = contact.getFixtureA().getBody();
        bodyB = contact.getFixtureB().getBody();

        // Coin pickups are checked before typed elements. Every other contact goes to
        // boostThruster, which acts only when one side is ChildBodies.
        if (bodyB.getUserData() instanceof CoinPickup && bodyA.getUserData() instanceof ChildBodies) {
            // collect receives the ChildBodies body first and the coin body second.
            collisionHandler.collect(bodyA, contact.getFixtureB().getBody());
        } else if (bodyA.getUserData() instanceof CoinPickup && bodyB.getUserData() instanceof ChildBodies) {
            collisionHandler.collect(bodyB, contact.getFixtureA().getBody());
        } else if ((bodyB.getUserData() instanceof ChildBodies && bodyA.getUserData() instanceof MapElementUserData) || (bodyA.getUserData() instanceof ChildBodies && bodyB.getUserData() instanceof MapElementUserData)) {
            handleTypedCollision(contact, bodyA, bodyB);
        } else {
            boostThruster(contact);
        }

    }

    /**
     * ContactListener requires these callbacks; all handling here happens in beginContact.
     */
    @Override
    public void endContact (Contact contact) {

    }

    @Override
    public void preSolve (Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve (Contact contact, ContactImpulse impulse) {

    }
}
