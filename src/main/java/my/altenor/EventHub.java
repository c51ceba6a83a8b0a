package my.altenor;

/**
 * Marker interface implemented by EventManager.
 */
public interface EventHub { }
