/*
 * Pooled link from an entity to a Box2D body and any attached bodies, with a texture offset, a
 * size and an always-awake flag.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import unnamed.Point2;

public class PhysicBodyComponent extends PooledComponent {

    public Body body;
    public final Array<Body> attachments = new Array<>();

    public Vector2 txOffset = new Vector2(0,0);
    public Point2 size     = new Point2(0,0);

    public boolean alwaysAwake;

    @Override
    protected void reset() {
        // Reset only drops the references and clears the list; it does not itself destroy any body
        // in the Box2D world.
        body    = null;
        txOffset.setZero();
        attachments.clear();
        size.x = 0;
        size.y = 0;
        alwaysAwake = false;
    }
}
