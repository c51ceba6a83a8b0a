package unnamed;

/**
 * Marks an object that holds the game back until it is released (the tutorial, a bricks map).
 */
public interface Releasable {
}
