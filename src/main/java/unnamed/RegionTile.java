/*
 * A tile holding one texture region of type o, with an id and lazily created property and object
 * stores; the offset setters a(float) and b(float) ignore their input.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.maps.tiled.TiledMapTile;

public class RegionTile implements TiledMapTile {

    private int tileId;
    private ValueStore properties;
    private ModelPartList objects;
    private o textureRegion;

    public RegionTile (o textureRegion) {
        TiledMapTile.BlendMode blendMode = TiledMapTile.BlendMode.ALPHA;
        this.textureRegion = textureRegion;

    }

    @Override
    public void setId (int id) {
        this.tileId = id;
    }

    @Override
    public void a (float offset) {
    }

    @Override
    public void b (float offset) {
    }


    @Override
    public o b () {
        return textureRegion;
    }

    @Override
    public ValueStore c () {
        // The store is created on the first call and kept, so repeated calls return the same one;
        // a() does the same for objects.
        if (properties == null)
            properties = new ValueStore();
        return properties;
    }

    @Override
    public int getId () {
        return tileId;
    }

    @Override
    public ModelPartList a () {
        if (objects == null) objects = new ModelPartList();
        return objects;
    }
}
