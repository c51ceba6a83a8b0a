package unnamed;

/**
 * Marks a class whose static methods resolve a Box2D contact (BounceResolver, CollisionStopper).
 */
public interface CollisionHandler {
}
