package unnamed;

import com.badlogic.ashley.core.e;

/**
 * Supplies one entity per call; implementations decide how it is built.
 */
public interface EntityProvider {
    e provide();
}
