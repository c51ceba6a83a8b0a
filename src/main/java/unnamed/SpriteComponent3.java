/*
 * Poolable Ashley component holding a texture region with scale, alpha and flip flags; reset
 * restores the values the constructor sets, so a reused instance matches a new one.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class SpriteComponent3 implements Component, Pool.Poolable {
    public Vector2 scale;
    public com.badlogic.gdx.graphics.g2d.TextureRegion sprite;
    public float alpha;
    public boolean flipX;
    public boolean flipY;

    public SpriteComponent3() {
        scale = new Vector2(1f, 1f);
        alpha = 1f;
    }

    @Override
    public void reset() {
        // Scale is reset in place rather than replaced, so the Vector2 created by the constructor
        // stays in use.
        scale.x = 1f;
        scale.y = 1f;
        alpha = 1f;
        sprite = null;
        flipX = false;
        flipY = false;
    }
}
