/*
 * Pooled component with what is needed to draw a region: alpha, a premultiplied flag, flips and a
 * world size. reset restores opaque alpha, no region, no flips and zero size, which match the
 * field initialisers.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Texture extends PooledComponent {

    public float alpha = 1f;
    public boolean premultipledAlpha;
    public TextureRegion region;
    public final Size size = new Size();

    public boolean isFlipX;
    public boolean isFlipY;

    @Override
    public void reset() {
        alpha = 1.0F;
        premultipledAlpha = false;
        region = null;
        isFlipX = (isFlipY = false);
        size.width = 0;
        size.height = 0;
    }

}
