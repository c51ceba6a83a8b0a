package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

/**
 * User data of the player's body: its radius and entity, and the follower jellies' bodies in the
 * order they joined (the last one is lost first).
 */
public class ChildBodies {

    public float radius;
    public int entityId;
    private final Array<Body> children = new Array<>();

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void addChild(Body body) {
        children.add(body);
    }

    public Array<Body> getChildren() {
        return children;
    }

    public Array<Body> getBodies() {
        return children;
    }
}
