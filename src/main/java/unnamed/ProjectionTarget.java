package unnamed;

import com.badlogic.gdx.math.Matrix4;

/**
 * Something drawn with the render system's camera.
 */
public interface ProjectionTarget {

    void setProjectionMatrix(Matrix4 projection);
}
