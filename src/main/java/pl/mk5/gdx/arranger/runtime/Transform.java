/*
 * Pooled spatial component: position, scale (default 1,1), origin (default 0.5,0.5), rotation,
 * rotation offset and layer. reset restores all of these defaults.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class Transform extends PooledComponent {

    public final Vector2 position = new Vector2();
    public final Vector2 scale = new Vector2(1, 1);
    public final Vector2 origin = new Vector2(.5f, .5f);
    public float rotationOffset = 0f;
    public float rotation = 0;
    private static int idSequence = 0;
    /**
     * Each new instance takes the next value of a static counter that starts at 0. reset leaves id
     * alone, so a reused instance keeps its id.
     */
    public final int id = idSequence++;
    public int layer = 0;

    @Override
    public void reset() {
        position.x = 0.0f;
        position.y = 0.0f;
        scale.x = 1.0f;
        scale.y = 1.0f;
        origin.x = 0.5f;
        origin.y = 0.5f;
        rotation = 0;
        rotationOffset = 0;
        layer = 0;
    }

}
