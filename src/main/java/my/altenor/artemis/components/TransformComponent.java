/*
 * Pooled position, scale, origin and rotation of an entity. Origin is a fraction of size:
 * BoundsSystem subtracts origin times width, so the default 0.5 centres texture bounds on
 * position.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class TransformComponent extends PooledComponent {

    public Vector2 position = new Vector2();
    public Vector2 scale    = new Vector2(1, 1);
    public Vector2 origin   = new Vector2(.5f, .5f);
    public float rotation   = 0f;
    public float rotationOffset = 0f;

    @Override
    public void reset() {
        position.x    = 0f;
        position.y    = 0f;
        scale.x      = 1f;
        scale.y      = 1f;
        origin.x     = .5f;
        origin.y     = .5f;
        rotation     = 0f;
        rotationOffset = 0;
    }
}
