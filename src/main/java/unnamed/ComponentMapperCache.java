/*
 * Keeps one static map shared by all callers: get fills it lazily per class, and clear empties it.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

/**
 * Caches one component mapper per component class.
 */
public class ComponentMapperCache {
  private static com.badlogic.gdx.utils.ObjectMap<Class<?>, ComponentMapper> cache = new com.badlogic.gdx.utils.ObjectMap<Class<?>, ComponentMapper>();

  public static <T extends Component> ComponentMapper<T> get(Class<T> type) {
    // ComponentMapper.getFor runs only on the first request for a class, or again after clear.
    if (!cache.containsKey(type)) {
      cache.put(type, ComponentMapper.getFor(type));
    }

    return cache.get(type);
  }

  public static void clear() {
    cache.clear();
  }
}
