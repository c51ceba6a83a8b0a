/*
 * SceneNode that keeps its child nodes in a ComponentContainer and, when invalidated, invalidates
 * itself and then each child in index order.
 */
package unnamed;

public class NodeGroup extends SceneNode {

    private ComponentContainer children = new ComponentContainer();


    @Override
    public void invalidate() {
        super.invalidate();

        for (int i = 0; i < children.size(); i++) {
            children.get(i).invalidate();
        }
    }

    public ComponentContainer getChildren() {
        return children;
    }

}
