package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Something that draws itself on a batch (mlekoduszki's models and effects).
 */
public interface Renderable {
    void draw(Batch batch);
}
