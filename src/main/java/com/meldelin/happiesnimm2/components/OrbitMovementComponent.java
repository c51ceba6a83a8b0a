package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.math.Interpolation;
import com.meldelin.happiesnimm2.pojos.OrbitMovement;

/**
 * Pooled; every field below must return to its declared default in reset().
 */
@PooledWeaver
public class OrbitMovementComponent extends PooledComponent {
    /**
     * radian from where this movement started
     */
    public float fromRad = 0;

    /**
     * radian to where this movement ends
     */
    public float toRad = 0;

    /**
     * orbit distance to start from when it begins
     */
    public float fromDistance = 0;

    /**
     * orbit distance to go to by the end
     */

    public float toDistance = 0;
    /**
     * internal state keeper
     */
    public float state;

    /**
     * duration time for the movement
     */
    public float duration = 0;
    /**
     * This default and the two modes below are repeated in reset(); keep both in step.
     */
    public Interpolation interpolation = Interpolation.smooth;
    public OrbitMovement.MovementMode movementMode = OrbitMovement.MovementMode.ONLY_ANGLE;
    public OrbitMovement.RuntimeMode runtimeMode = OrbitMovement.RuntimeMode.LOOP;

    /**
     * standing time
     */
    public float standingDuration = 0;

    /**
     * does this orbit include a spine animation
     */
    public boolean hasSpine = false;

    /**
     * is this movement meant to walk?
     */
    public boolean walking = false;
    /**
     * the movement animation name
     */
    public String movementAnimationName = null;

    /**
     * Mirrors the field initializers one by one, so a recycled component behaves like a new one.
     */
    @Override
    protected void reset() {
        fromRad = 0;
        toRad = 0;
        fromDistance = 0;
        toDistance = 0;
        // Zeroing state makes a recycled movement start from the beginning.
        state = 0;
        duration = 0;
        standingDuration = 0;
        hasSpine = false;
        walking = false;
        movementAnimationName = null;
        interpolation = Interpolation.smooth;
        movementMode = OrbitMovement.MovementMode.ONLY_ANGLE;
        runtimeMode = OrbitMovement.RuntimeMode.LOOP;
    }
}
