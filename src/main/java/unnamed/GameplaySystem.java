package unnamed;

/**
 * Marks a system that belongs to the gameplay itself.
 */
public interface GameplaySystem {
}
