package unnamed;

import com.badlogic.gdx.math.MathUtils;

public class GridPoint {
    public int x, y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Each float coordinate passes through MathUtils.floor before being stored.
     */
    public GridPoint(float x, float y) {
        this.x = MathUtils.floor(x);
        this.y = MathUtils.floor(y);
    }
}
