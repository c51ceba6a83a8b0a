package unnamed;

/**
 * Marks a component that carries a Box2D body.
 */
public interface BodyHolder {
}
