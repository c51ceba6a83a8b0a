/*
 * Adds nothing of its own and passes the Tiled map straight to LayerRenderer.
 */
package unnamed;

public class TiledLayerRenderer extends LayerRenderer
{
    public TiledLayerRenderer(com.badlogic.gdx.maps.tiled.TiledMap map)
    {
        super(map);
    }
}
