package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;

/**
 * A component to help keep fixtures within an orbit distance and rotated according to a planet
 */
public class OrbitOrientationComponent extends PooledComponent {

    /**
     * distance from center of the planet.
     */
    public float orbitDistance;

    /**
     * body angle
     */
    public float angle;

    /**
     * should we update the body rotation according to angle
     */
    public boolean updateRotation = true;
    /**
     * Defaults to false on creation and after reset().
     */
    public boolean disabled;
    public boolean hasSpine=false;
    /**
     * Defaults to 1 both on creation and in reset().
     */
    public float velocityScale = 1;

    public boolean hasPhysicBody = true;


    /**
     * Restores every field to its initializer; updateRotation and hasPhysicBody go back to true.
     */
    @Override
    protected void reset() {
        orbitDistance = 0;
        angle = 0;
        updateRotation = true;
        disabled = false;
        hasSpine = false;
        velocityScale = 1;
        hasPhysicBody = true;
    }
}
