/*
 * Moves a Box2D body by setting its linear velocity directly. setTarget gives a target velocity,
 * and each update adds target × delta to the velocity, clamps it to maxSpeed, applies it to the
 * body and then subtracts a fixed drag. Gravity is switched off on the body, so only this velocity
 * moves it.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/** A body that can be steered around. */
public class SteeringBody {
    Vector2 targetVelocity = new Vector2(0.0f,0.0f);
    Vector2 velocity = new Vector2();
    Vector2 dragStep = new Vector2();
    Vector2 targetDragStep = new Vector2();
    private float targetDamping = 0.0f;
    private Vector2 scaledTarget = new Vector2();
    private Vector2 targetCopy = new Vector2();
    Body body;
    private boolean enabled = true;
    private float drag = 0.1f;
    private float maxSpeed = GameConstants.gravityScale, maxTargetSpeed = 16;

    public SteeringBody(Body body) {
        this.body = body;
        body.setGravityScale(0.0f);
    }

    private void applyDrag(float delta) {

        if (velocity.isZero()) return;
        // Drag is a fixed length per update and is not scaled by delta: a velocity of (3, 4) with
        // drag 0.1 becomes length 4.9.
        dragStep.set(velocity).nor().scl(-drag);
        velocity.add(dragStep);

        if (targetDamping > 0 && !targetVelocity.isZero()) {
            targetDragStep.set(targetVelocity).nor().scl(-targetDamping);
            targetVelocity.add(targetDragStep);
            if (targetVelocity.len() < targetDragStep.len()) targetVelocity.setZero();
        }
        // Once the remaining length is shorter than one drag step, it is set to zero rather than
        // reversed; velocity snaps to zero only while the target is zero.
        if (targetVelocity.isZero() && velocity.len() < dragStep.len()) velocity.setZero();
    }

    public void setTarget(Vector2 targetVelocity) {
        this.targetVelocity.set(targetVelocity.x, targetVelocity.y).clamp(0, maxTargetSpeed);
    }

    /** Sets the amount of damping the target receives per update. */
    public SteeringBody setTargetDamping(float drag) {
        this.targetDamping = drag;
        return this;
    }

    /** Sets the amount of drag the velocity receives per update. */
    public SteeringBody setDrag(float drag) {
        this.drag = drag;
        return this;
    }

    public SteeringBody setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        return this;
    }

    public void update (float delta) {
        if (!enabled) return;
        if (!targetVelocity.isZero()) {
            scaledTarget.set(targetVelocity).scl(delta);
            velocity.add(scaledTarget).clamp(0, maxSpeed);
        }

        // The body receives the velocity before drag is applied, so drag shows only from the next
        // update.
        body.setLinearVelocity(velocity);
        applyDrag(delta);
    }

    /**
     * Velocity and target are always cleared; the flag only decides whether dragStep is cleared
     * too.
     */
    public void reset(boolean resetVelocity) {
        if (resetVelocity) this.dragStep.setZero();
        velocity.setZero();
        targetVelocity.setZero();

    }

    public float getMaxSpeed () {
        return maxSpeed;
    }

    public boolean isStopped(){
        return velocity.isZero();
    }

    public void stopTarget () {
        this.targetVelocity.setZero();
    }

    public void setVelocity(Vector2 newVelocity){
        this.velocity.set(newVelocity.x, newVelocity.y).clamp(0, maxSpeed);
    }

    public void scale (float factor) {
        // Scales without clamping; update clamps the velocity only when the target is non-zero.
        this.targetVelocity.scl(factor);
        this.velocity.scl(factor);
    }

    public Vector2 getTarget() {
        // Returns the same internal vector on every call, and the next call overwrites it.
        return targetCopy.set(targetVelocity);
    }

    /**
     * Speeds the body up by the given fraction for this step (0.2 gives 20% more).
     */
    public void boost (float amount) {
        scale(1f + amount);
    }

    public void stop () {
        reset(true);
    }
}
