package unnamed;

/**
 * Something shown in the world with a size in world units, tied to its entity.
 */
public class ViewportElement {

    public final Point2 size;
    public int entityId;

    public ViewportElement(Point2 size) {
        this.size = size;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
}
