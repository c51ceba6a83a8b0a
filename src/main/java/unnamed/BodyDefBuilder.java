/*
 * Abstract fluent builder for Box2D body and fixture settings. Each setter stores one value and
 * returns this cast to T, so chained calls keep the subclass type. Subclasses read the protected
 * fields to build a result of type R.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef;

public abstract class BodyDefBuilder<T extends BodyDefBuilder, R> {

    protected float x;
    protected float y;

    protected BodyDef.BodyType bodyType;
    protected float restitution;
    protected float density;

    /**
     * Unset fields default to 0 (x, y, restitution, density) or null (bodyType).
     */
    protected float friction = 0.2f;
    protected boolean sensor = false;
    /**
     * Category 0x0001 with mask -1, which has all sixteen bits set, lets the body collide with
     * every category by default.
     */
    protected short categoryBits = 0x0001;
    protected short maskBits = -1;
    protected short groupIndex = 0;


    public T setBodyType(BodyDef.BodyType bodyType) {
        this.bodyType = bodyType;
        // The cast is unchecked and holds when a subclass declares itself as T.
        return (T) this;
    }

    public T setFriction(float friction) {
        this.friction = friction;
        return (T) this;
    }

    public T setRestitution(float restitution) {
        this.restitution = restitution;
        return (T) this;
    }

    public T setX(float x) {
        this.x = x;
        return (T) this;
    }

    public T setY(float y) {
        this.y = y;
        return (T) this;
    }


    public T setDensity(float density) {
        this.density = density;
        return (T) this;
    }

    public T setMaskBits(short maskBits) {
        this.maskBits = maskBits;
        return (T) this;
    }

    public T setSensor(boolean sensor) {
        this.sensor = sensor;
        return (T) this;
    }

    public T setCategoryBits(short categoryBits) {
        this.categoryBits = categoryBits;
        return (T) this;
    }
}
