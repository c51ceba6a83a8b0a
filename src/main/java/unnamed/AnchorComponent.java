/*
 * Pooled component that pairs a SpineModel with an anchor point; reset clears the model and
 * restores the anchor to its initial (0.5, 0).
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import my.altenor.models.SpineModel;

public class AnchorComponent implements Component, Pool.Poolable {
    public Vector2 anchor = new Vector2(0.5f, 0);
    public SpineModel model;

    @Override
    public void reset() {
        model = null;
        anchor.x = 0.5f;
        anchor.y = 0;
    }
}
