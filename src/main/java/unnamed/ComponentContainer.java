/*
 * Holds an ordered list of SceneNode items, exposes indexed access, size and iteration over it,
 * and filters the items by runtime type into a typed array.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;

import java.util.Iterator;

public class ComponentContainer implements Iterable<SceneNode> {
    private Array<SceneNode> items;

    public ComponentContainer() {
        items = new Array<SceneNode>();
    }

    public void add2(SceneNode component) {
        items.add(component);
    }

    public SceneNode get(int index) {
        return items.get(index);
    }

    @Override
    public Iterator<SceneNode> iterator() {
        return items.iterator();
    }

    public int size() {
        return items.size;
    }

    /**
     * Allocates a new array on every call; collectComponents lets a caller reuse one.
     */
    public <T extends SceneNode> Array<T> getComponents(Class<T> type) {
        Array<T> result = new Array<T>();
        collectComponents(type, result);
        return result;
    }

    public <T extends SceneNode> Array<T> collectComponents(Class<T> type, Array<T> result) {
        // The caller's array is emptied first, so it ends up holding only the matches, in list
        // order.
        result.clear();
        int s = items.size;
        for (int i = 0; i < s; i++) {
            SceneNode c = items.get(i);
            if (ClassReflection.isInstance(type, c)) {
                result.add((T) c);
            }
        }
        return result;
    }

}
