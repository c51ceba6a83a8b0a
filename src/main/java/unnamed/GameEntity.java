package unnamed;

/**
 * A mlekoduszki game object the gameplay controller advances each frame (ghost, hand, coins, sun,
 * white fade).
 */
public interface GameEntity {
    void update(float delta);
}
