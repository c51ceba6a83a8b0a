/*
 * Pooled component with an entity's render type, stamp name and visibility. reset restores NONE,
 * no name, and visible.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.PooledComponent;

public class Renderable extends PooledComponent {

    public RenderType renderType = RenderType.NONE;
    public String name;
    public boolean visible = true;

    @Override
    protected void reset() {
        renderType = RenderType.NONE;
        name = null;
        visible = true;
    }

}
