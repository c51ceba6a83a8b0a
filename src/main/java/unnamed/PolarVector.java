/*
 * Angle and distance are public fields with plain setters. The origin is copied in by value, so a
 * caller's vector is never shared.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * A point given by its angle (radians) and distance from an origin.
 */
public class PolarVector {

    public final Vector2 origin = new Vector2();
    public float angle;
    public float distance;

    /**
     * Copies all three parts and returns this for chaining.
     */
    public PolarVector set(PolarVector other) {
        origin.set(other.origin);
        angle = other.angle;
        distance = other.distance;
        return this;
    }

    public void setOrigin(Vector2 origin) {
        this.origin.set(origin);
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setLength(float length) {
        this.distance = length;
    }

    public float getAngle() {
        return angle;
    }

    public float getDistance() {
        return distance;
    }
}
