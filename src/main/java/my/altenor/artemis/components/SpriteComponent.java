/*
 * Pooled wrapper around one libGDX Sprite; reset drops the reference so a recycled instance holds
 * none.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteComponent extends PooledComponent {

    public Sprite sprite;

    @Override
    protected void reset() {
        sprite = null;
    }
}
