/*
 * Keeps ConfigHolder items in insertion order, duplicates and nulls included, and iterates them
 * straight from the backing array.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class ModelPartList implements Iterable<ConfigHolder> {
    private Array<ConfigHolder> items = new Array<>();

    public void add(ConfigHolder configHolder) {
        items.add(configHolder);
    }

    @Override
    public Iterator<ConfigHolder> iterator() {
        return items.iterator();
    }
}
