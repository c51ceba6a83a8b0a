package unnamed;

/**
 * Something that advances by the frame's delta time (mlekoduszki's models, effects and engine parts).
 */
public interface Updatable {
    void update(float delta);
}
