/*
 * Keeps objects of any type by string key in one map. A missing key yields null, and getTyped's
 * cast is unchecked, so a wrong class fails with ClassCastException where the caller uses the
 * result.
 */
package unnamed;

import com.badlogic.gdx.utils.ObjectMap;

public class ValueStore {
    private ObjectMap<String, Object> values = new ObjectMap<String, Object>();

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public Object getValue(String key) {
        return (Object) values.get(key);
    }

    public <T> T getTyped(String key, Class<T> clazz) {
        return (T) getValue(key);
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }
}
