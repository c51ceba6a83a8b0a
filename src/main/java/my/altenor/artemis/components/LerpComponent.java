/*
 * Pooled data for interpolating between two vectors: start and end points, a state value, a
 * duration, a direction sign and a reverse-mode flag. Reset zeroes the points and timing and
 * restores sign 1 with reverse mode on.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class LerpComponent extends PooledComponent {

    public Vector2 start    = new Vector2();
    public Vector2 end      = new Vector2();
    public float   state;
    public float   duration;

    public int     sign         = 1;
    public boolean reverseMode  = true;

    @Override
    protected void reset() {
        start.x    = 0;
        end.x      = 0;
        start.y    = 0;
        end.y      = 0;
        state      = 0;
        duration   = 0;
        sign       = 1;
        reverseMode = true;
    }
}
