/*
 * Abstract TiledMapRenderer base that creates its own SpriteBatch and marks it owned, so dispose
 * releases that batch; the one-argument constructor passes unitScale 1.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;

public abstract class LayerRenderer implements com.badlogic.gdx.maps.tiled.TiledMapRenderer, Disposable {
    protected com.badlogic.gdx.graphics.g2d.Batch renderer;
    protected boolean ownsRenderer;

    public LayerRenderer(com.badlogic.gdx.maps.tiled.TiledMap map) {
        this(map, 1);
    }

    @Override
    public void dispose() {
        // Disposes only while ownsRenderer is true, which the constructor sets for the batch it
        // creates.
        if (this.ownsRenderer) this.renderer.dispose();
    }

    public LayerRenderer(com.badlogic.gdx.maps.tiled.TiledMap map, float unitScale) {
        new Rectangle();
        new Rectangle();
        this.renderer = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        this.ownsRenderer = true;
    }
}
