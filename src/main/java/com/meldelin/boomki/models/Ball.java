/*
 * Models a moving ball that carries a position, velocity, acceleration, friction and a heading
 * angle in degrees, and mirrors them onto a sprite and a collision circle. Each update of an
 * active ball calls the beforeMove hook first. It then damps the velocity by friction, adds
 * acceleration, turns the velocity to the heading and advances the position by velocity times
 * delta. Last, it syncs the sprite, the facing flags and the bounds. A subclass must set sprite
 * before init and bounds before the first update, and it must override beforeMove, because the
 * base version throws.
 */
package com.meldelin.boomki.models;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import unnamed.ScreenSize;

/**
 * Basic Ball class for moving objects
 *
 */
public class Ball {

    /**
     * Speed vector
     */
    protected Vector2 velocity;

    /**
     * Maximal speed
     */
    protected Vector2 maxSpeed;

    /**
     * Position vector
     */
    public Vector2 position;

    /**
     * Acceleration vector
     */
    protected Vector2 acceleration;

    /**
     * Must be assigned before init, which positions it at the start coordinates. After that,
     * update moves it to the ball's position every frame.
     */
    public Sprite sprite;

    /**
     * Collision bounding circle
     */
    protected Circle bounds;

    /**
     * size is the extent used by isOutRight and isOutTop, and radius is the offset that
     * updateBounds adds to the position. Friction is subtracted from each velocity component per
     * second of delta. The angle is in degrees and sets the velocity's direction on every move.
     */
    protected float size, radius,
            friction = .8f,
            angle = 0;

    /**
     * Only updateQuadrant writes these flags, from the angle, after each move.
     */
    protected boolean facingRight = false,
            facingLeft = false,
            facingUp = false,
            facingDown = false;

    /**
     * Wall hit flags
     */
    protected boolean hitLeft = false, hitRight = false;


    /**
     * Whether the ball is updated
     */
    protected boolean active = false;

    /**
     * Initial coordinates
     */
    protected float startX, startY;

    /**
     * @param startX float
     * @param startY float
     */
    public Ball(float startX, float startY) {
        // The start point is rounded to whole units before init uses it, so a start x of 12.6
        // places the ball at 13.
        this.startX = MathUtils.round(startX);
        this.startY = MathUtils.round(startY);
    }


    /**
     * Shrinks each velocity component toward zero by friction times delta, clamped at zero so the
     * sign never flips. For example, vx 0.5 with friction 0.8 and delta 1 gives max(-0.3, 0) = 0.
     * Acceleration is then added, the vector is rotated to the heading, and the position is
     * advanced.
     */
    private void applyMotion(float delta) {

        if (this.velocity.x != 0) {
            // Apply friction
            if (this.velocity.x > 0) this.velocity.x = Math.max(this.velocity.x - this.friction * delta, 0);
            else this.velocity.x = Math.min(this.velocity.x + this.friction * delta, 0);
        }

        if (this.velocity.y != 0) {
            if (this.velocity.y > 0) this.velocity.y = Math.max(this.velocity.y - this.friction * delta, 0);
            else this.velocity.y = Math.min(this.velocity.y + this.friction * delta, 0);
        }

        // Acceleration is added once per call, unscaled by delta, so its effect per second depends
        // on the frame rate.
        this.velocity.add(this.acceleration.x, this.acceleration.y);

        // Only the magnitude built up by friction and acceleration survives: the direction is
        // always replaced by the ball's angle. A zero velocity stays zero.
        this.velocity.setAngle(angle);
        this.position.add(this.velocity.x * delta, this.velocity.y * delta);

    }

    /**
     * @param angle float
     * @return new correct angle
     */
    public static float wrapAngle(float angle) {
        // Brings any angle into the range 0 to 360, keeping 360 itself. For example, -30 gives
        // 330, -400 (ratio 1.11, ceil 2) gives 320, and 725 (ratio 2.01, floor 2) gives 5.
        if (angle < 0) {
            float ratio = Math.abs(angle) / 360f;
            float multi = ratio > 1 ? MathUtils.ceil(ratio) : 1;
            angle += 360f * multi;
        }

        if (angle > 0) {
            if (angle > 360) {
                float ratio = angle / 360f;
                if (ratio > 1) {
                    angle -= 360 * MathUtils.floor(ratio);
                }
            }
        }

        return angle;
    }

    /**
     * Updates the facing flags from the angle
     */
    private void updateQuadrant() {
        // Angles in (0, 90) set left and up, [90, 180) right and up, [180, 270) right and down,
        // and 270 and above left and down. An angle of exactly 0 matches no branch and leaves the
        // previous flags in place.
        if (this.angle > 0 && this.angle < 90) {
            this.facingLeft = true;
            this.facingRight = false;
            this.facingUp = true;
            this.facingDown = false;

        } else if (this.angle >= 90 && this.angle < 180) {
            this.facingLeft = false;
            this.facingRight = true;
            this.facingUp = true;
            this.facingDown = false;

        } else if (this.angle >= 180 && this.angle < 270) {
            this.facingLeft = false;
            this.facingRight = true;
            this.facingUp = false;
            this.facingDown = true;

        } else if (this.angle >= 270) {
            this.facingLeft = true;
            this.facingRight = false;
            this.facingUp = false;
            this.facingDown = true;
        }
    }

    /**
     * @param active boolean
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Places the circle's centre one radius right of and above the position.
     */
    protected void updateBounds() {
        this.bounds.x = this.position.x + this.radius;
        this.bounds.y = this.position.y + this.radius;
    }

    /**
     * @return bounding circle
     */
    public Circle getBounds() {
        return this.bounds;
    }

    /**
     * @param delta float
     */
    public void update(float delta) {
        // An inactive ball neither moves nor resyncs its sprite and bounds.
        if (this.active == false) return;

        // Runs before motion so that wall clamping and angle flips already steer this frame's
        // move.
        beforeMove();

        applyMotion(delta);

        this.sprite.setPosition(this.position.x, this.position.y);

        updateQuadrant();
        updateBounds();
    }

    /**
     * Default: bottom limit
     *
     * @return boolean
     */
    public boolean isOutBottom() {
        return this.position.y < 0;
    }

    /**
     * @return boolean
     */
    public boolean isOutLeft() {
        return this.position.x < 0;
    }

    /**
     * @return boolean
     */
    public boolean isOutRight() {
        // The ball counts as out once its far edge, position plus size, reaches the screen width
        // from ScreenSize.
        return this.position.x >= ScreenSize.getScreenWidth() - this.size;
    }

    /**
     * @return boolean
     */
    public boolean isOutTop() {
        return this.position.y > ScreenSize.getScreenHeight() - this.size;
    }

    /**
     * @return boolean
     */
    public boolean isActive() {
        return this.active;
    }

    /**
     * Helper init method
     */
    public void init() {
        // Creates fresh vectors, so any vectors passed earlier to setPosition, setVelocity or
        // setAcceleration are dropped. maxSpeed is reset to 700 on both axes.
        this.angle = 0f;

        this.position = new Vector2();
        this.velocity = new Vector2();
        this.acceleration = new Vector2();
        this.maxSpeed = new Vector2(700f, 700f);

        this.position.add(this.startX, this.startY);
        this.sprite.setPosition(this.position.x, this.position.y);
    }

    /**
     * @param angle float
     * @return new angle
     */
    public float normalizeAngle(float angle) {
        // unwind
        if (angle < 0) {
            // Gives the same result as wrapAngle. setAngle routes every new heading through it.
            float ratio = Math.abs(angle) / 360f;
            float multi = ratio > 1 ? MathUtils.ceil(ratio) : 1;
            angle += 360f * multi;
        }

        if (angle > 0) {
            if (angle > 360) {
                float ratio = angle / 360f;
                if (ratio > 1) {
                    angle -= 360 * MathUtils.floor(ratio);
                }
            }
        }

        return angle;
    }

    /**
     * @param frict float
     */
    public void setFriction(float frict) {
        this.friction = frict;
    }

    /**
     * @param angle float
     */
    public void setAngle(float angle) {
        // The new heading reaches the velocity only on the next applyMotion.
        this.angle = normalizeAngle(angle);
    }

    public Sprite getSprite() {
        return this.sprite;
    }

    /**
     * Wall handling before each move; provided by subclasses
     */
    protected void beforeMove() {
        // Subclasses override this to handle walls; update calls it at the start of every active
        // frame.
        throw null;
    }

    /**
     * @param newAcceleration Vector2
     */
    public void setAcceleration(Vector2 newAcceleration) {
        // The vector is kept by reference, so later changes the caller makes to it affect this
        // ball.
        this.acceleration = newAcceleration;
    }

    /**
     * @param newVelocity Vector2
     */
    public void setVelocity(Vector2 newVelocity) {
        this.velocity = newVelocity;
    }

    /**
     * Multiplies the current velocity, e.g. 1.2 makes the ball fly 20% faster.
     *
     * @param speed float
     */
    public void setSpeed(float speed) {
        // Scales in place, so a velocity of (100, 0) with speed 1.2 becomes (120, 0). The heading
        // is then reapplied on the next move.
        this.velocity.scl(speed);
    }

    /**
     * @param newPosition Vector2
     */
    public void setPosition(Vector2 newPosition) {
        this.position = newPosition;
    }

    /**
     * @param x float
     * @param y float
     */
    public void move(float x, float y) {
        // Shifts the position only; the sprite and bounds follow on the next update or sync.
        this.position.add(x, y);
    }

    /**
     * @return boolean
     */
    public boolean isRunning() {
        return this.active;
    }

    /**
     * @return Vector2
     */
    public Vector2 getPosition() {
        // Returns the live vector, so changing it moves the ball.
        return this.position;
    }
}
