/*
 * Node holding a ModelPartList and a ValueStore, both created once in the constructor; the getters
 * return those same instances, so callers change the node's own state.
 */
package unnamed;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class SceneNode {

    private ModelPartList transform;
    private ValueStore bounds;

    public SceneNode() {
        this.transform = new ModelPartList();
        this.bounds = new ValueStore();
    }

    public void setScale(float value) {

    }

    public void setWidth(final float width) {
        invalidate();
    }

    public void setHeight(final float height) {
        invalidate();
    }

    public void setVisible(boolean visible) {

    }

    public void invalidate() {

    }

    public void setName(String name) {

    }

    public void validateParent(SceneNode parent) {
        // Only the node itself is rejected; null and any other node pass.
        if (parent == this)
            throw new GdxRuntimeException("Can't set self as the parent");
    }

    public ValueStore getBounds() {
        return bounds;
    }

    public ModelPartList getTransform() {
        return transform;
    }

}
