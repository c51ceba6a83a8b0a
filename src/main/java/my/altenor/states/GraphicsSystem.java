package my.altenor.states;

import my.altenor.EventManager;

/**
 * An EventManager that its owner advances once per frame through update.
 */
public abstract class GraphicsSystem extends EventManager {

    /**
     * Advances the system by deltaTime seconds. Nothing by default.
     */
    public void update(float deltaTime) {
    }
}
