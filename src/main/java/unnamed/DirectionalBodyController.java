/*
 * Keeps a Box2D body's tilt and its texture's horizontal flip in step with the way it moves.
 * updateDirection() compares the sign of the linear velocity with the stored direction. A change
 * on x sets a new start and target angle, restarts the timer and runs onHorizontalFlip. A change
 * on y only runs onVerticalFlip. applyRotation() then eases the angle over duration and copies it
 * to any child bodies. context must be wired before updateDirection() runs, as it supplies the
 * TextureComponent.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import my.altenor.artemis.components.TextureComponent;

import com.meldelin.happiesnimm2.HappiesWorld;

public abstract class DirectionalBodyController {

    @com.artemis.annotations.Wire
    protected HappiesWorld context;

    protected Runnable onHorizontalFlip, onVerticalFlip;

    protected Vector2 offset = new Vector2();

    //internal
    protected Vector2 linearVelocity = new Vector2();
    /**
     * Both components start at zero, so the first nonzero velocity on each axis counts as a change
     * and runs the matching listener.
     */
    protected Vector2 direction = new Vector2(0 , 0);
    protected Vector2 bodyPosition = new Vector2(0 , 0);
    protected float targetAngle = 0;
    protected float startAngle = 0;

    //assigned
    private TextureComponent textureComponent;

    /**
     * Time into the current turn, clamped to duration. Once it reaches duration, applyRotation
     * leaves the body's angle alone.
     */
    private float elapsed = 0;
    private float duration = 1;
    private float rotation;

    public void setOffset (Vector2 offset) {
        this.offset.set(offset);
    }

    public void setHorizontalFlipListener (Runnable runnable) {
        this.onHorizontalFlip = runnable;
    }

    public void updateDirection (int bodyEntity, Body body, float delta) {
        linearVelocity.set(body.getLinearVelocity());
        textureComponent = context.textures.get(bodyEntity);

        if (direction.x != 1 && linearVelocity.x > 0) {
            direction.x = 1;
            this.startAngle = body.getAngle();
            this.targetAngle = -0.3926991f;
            // Resetting elapsed restarts the easing from the body's current getAngle().
            elapsed = 0;

            if (onHorizontalFlip != null) {
                onHorizontalFlip.run();
            }
        } else if (direction.x != -1 && linearVelocity.x < 0) {
            direction.x = -1;
            this.startAngle = body.getAngle();
            this.targetAngle = -5.8904862f;
            elapsed = 0;

            if (onHorizontalFlip != null) {
                onHorizontalFlip.run();
            }
        }

        if (direction.y != 1 && linearVelocity.y > 0) {
            direction.y = 1;

            if (onVerticalFlip != null) {
                onVerticalFlip.run();
            }
        } else if (direction.y != -1 && linearVelocity.y < 0) {
            direction.y = -1;

            if (onVerticalFlip != null) {
                onVerticalFlip.run();
            }
        }

        applyRotation(body, delta);
    }

    protected void applyRotation(Body body, float delta) {
        bodyPosition.set(body.getPosition());
        rotation = body.getAngle();
        if (elapsed >= duration) return;

        // The angle is sampled before elapsed advances, so the first frame of a turn applies
        // startAngle itself. With duration 1 and delta 0.25, the samples fall at 0, 0.25, 0.5 and
        // 0.75.
        rotation = com.badlogic.gdx.math.Interpolation.pow3.apply(startAngle, targetAngle, elapsed / duration);

        elapsed = com.badlogic.gdx.math.MathUtils.clamp(elapsed + delta, 0, duration);

        // The texture flips halfway through the turn, and only if it is not already facing the
        // required way.
        if (direction.x == 1 && elapsed / duration >= 0.5f && !textureComponent.isFlipX) {
            textureComponent.isFlipX = true;
        } else if (direction.x == -1 && elapsed / duration >= 0.5f && textureComponent.isFlipX) {
            textureComponent.isFlipX = false;
        }

        body.setTransform(bodyPosition.x, bodyPosition.y, rotation);

        // Child bodies get the same rotation, each keeping its own getPosition().
        if (body.getUserData() instanceof ChildBodies) {
            ChildBodies cBodies = (ChildBodies) body.getUserData();
            for (Body b : cBodies.getBodies()) {
                bodyPosition.set(b.getPosition());
                b.setTransform(bodyPosition.x, bodyPosition.y, rotation);
            }
        }
    }

}
