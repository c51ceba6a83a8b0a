package unnamed;

import com.badlogic.gdx.math.Vector2;

public class ScaleComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
    public Vector2 scale = new Vector2(1, 1);


    /**
     * Restores the (1, 1) default so a reused instance starts unscaled.
     */
    @Override
    public void reset() {
        this.scale.x = 1;
        this.scale.y = 1;
    }
}
