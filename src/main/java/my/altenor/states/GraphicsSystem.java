package my.altenor.states;

import my.altenor.EventManager;

/**
 * Declares nothing beyond EventManager.
 */
public abstract class GraphicsSystem extends EventManager {

}
