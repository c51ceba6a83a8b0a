/*
 * Wraps a sprite texture region for drawing; the constructor keeps only the sprite.
 */
package unnamed;

import com.badlogic.gdx.math.Matrix4;

public class RenderItem {
    public com.badlogic.gdx.graphics.g2d.TextureRegion sprite;
    public RenderItem(com.badlogic.gdx.graphics.g2d.TextureRegion sprite, int someIndex1, int someZIndex, Matrix4 transform) {
        this.sprite = sprite;
    }

}
