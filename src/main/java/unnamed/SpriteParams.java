package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * Pooled Ashley component with a texture region and its draw settings. reset() restores scale (1,
 * 1), alpha 1, no flips and a null region, matching the field defaults.
 */
public class SpriteParams implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    public com.badlogic.gdx.graphics.g2d.TextureRegion sprite;
    public Vector2 scale = new Vector2(1, 1);
    public float alpha = 1;
    public boolean flipX;
    public boolean flipY;

    @Override
    public void reset () {
        scale.x = 1;
        scale.y = 1;
        alpha = 1;
        sprite = null;
        flipX = false;
        flipY = false;
    }

}
