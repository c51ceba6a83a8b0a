/*
 * Pooled component that holds a stamp's name, texture, render type, size and position. reset
 * restores the TEXTURE type, zero size and position, and no name or texture, so a reused instance
 * carries nothing over from its previous use.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class ArrangerStamp extends PooledComponent {

    public String name;
    public Texture texture;

    public RenderType type = RenderType.TEXTURE;
    public final Size size = new Size();
    public final Vector2 position = new Vector2();

    @Override
    protected void reset() {
        texture = null;
        name = null;
        type = RenderType.TEXTURE;
        size.clear();
        position.setZero();
    }

}
