/*
 * Pooled Ashley component holding a texture's local position, scale, pivot and rotation. reset
 * restores the construction defaults (zero position and rotation, unit scale, pivot 0.5, 0.5) by
 * changing the existing vectors in place.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class TextureOffsetComponent implements Component, Pool.Poolable {
    public Vector2 position = new Vector2();
    public Vector2 scale = new Vector2(1,1);
    public Vector2 pivot = new Vector2(0.5f,0.5f);
    public float rotation = 0f;

    @Override
    public void reset() {
        position.x = 0;
        position.y = 0;
        scale.x = 1;
        scale.y = 1;
        pivot.x = 0.5f;
        pivot.y = 0.5f;
        rotation = 0;
    }
}
