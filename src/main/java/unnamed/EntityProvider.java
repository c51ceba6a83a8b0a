/*
 * Single-method source of entities; each implementation decides how they're built.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;

public interface EntityProvider {
    Entity provide();
}
