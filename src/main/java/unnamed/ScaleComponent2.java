/*
 * Pooled Ashley component that holds a scale vector. reset puts it back to (1, 1) when the
 * component is reused.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class ScaleComponent2 implements Component, Pool.Poolable {

    public Vector2 scale = new Vector2(1, 1);

    @Override
    public void reset() {
        scale.x = 1;
        scale.y = 1;
    }
}
