/*
 * Per-entity texture region with scissor factors, alpha, a premultiplied-alpha flag, a size and
 * flip flags. BoundsSystem reads the region's pixel size for every entity that also has bounds and
 * a transform, so region must be set before that system runs.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import unnamed.Point2;

public class TextureComponent extends PooledComponent {

    public TextureRegion  region;
    public Vector2 scissor;
    public float alpha = 1f;
    public boolean premultipledAlpha ;
    public Point2  size;

    public boolean isFlipX;
    public boolean isFlipY;

    public TextureComponent() {
        size   = new Point2();
        // Scissor starts at (1,1), the same value reset restores.
        scissor = new Vector2(1,1);
    }

    @Override
    public void reset() {
        scissor.x  = 1;
        scissor.y  = 1;
        alpha = 1f;
        premultipledAlpha = false;
        this.region = null;
        isFlipX = false;
        isFlipY = false;
        size.x = 0;
        size.y = 0;
    }
}
