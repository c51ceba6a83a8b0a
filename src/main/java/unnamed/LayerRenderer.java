package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;

public abstract class LayerRenderer implements com.badlogic.gdx.maps.tiled.d, Disposable {
    protected com.badlogic.gdx.graphics.g2d.a renderer;
    protected boolean ownsRenderer;

    public LayerRenderer(com.badlogic.gdx.maps.tiled.b map) {
        this(map, 1);
    }

    @Override
    public void dispose() {
        // Disposes the renderer only when this instance created it. The constructor always sets
        // ownsRenderer to true.
        if (this.ownsRenderer) this.renderer.dispose();
    }

    public LayerRenderer(com.badlogic.gdx.maps.tiled.b map, float unitScale) {
        new Rectangle();
        new Rectangle();
        this.renderer = new com.badlogic.gdx.graphics.g2d.l();
        this.ownsRenderer = true;
    }
}
