package unnamed;

import com.badlogic.gdx.math.f;

public class GridPoint {
    public int x, y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Each float coordinate passes through f.d before being stored.
     */
    public GridPoint(float x, float y) {
        this.x = f.d(x);
        this.y = f.d(y);
    }
}
