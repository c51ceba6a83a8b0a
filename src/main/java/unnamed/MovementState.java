/*
 * Pooled component holding position and velocity vectors; reset zeros them in place, keeping the
 * same Vector2 instances that other code may hold.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.meldelin.snakenimm2.enums.MoveDirection;

public class MovementState implements Component, Pool.Poolable {

    public Vector2 position = new Vector2();
    public Vector2 velocity = new Vector2();

    public MovementState() {
        MoveDirection direction = MoveDirection.UP;
    }

    @Override
    public void reset() {
        this.position.x =
                this.position.y =
                        this.velocity.x =
                                this.velocity.y = 0;
        MoveDirection direction = MoveDirection.UP;
    }

    /**
     * Replaces every nonzero component of both vectors with scale carrying that component's sign
     * and leaves zeros alone: velocity (-0.3, 2) with scale 4 becomes (-4, 4).
     */
    public static void scaleSpeed(MovementState state, int scale) {
        if (state.position.x != 0) {
            state.position.x = (state.position.x > 0 ? 1 : -1) * scale;
        }
        if (state.position.y != 0) {
            state.position.y = (state.position.y > 0 ? 1 : -1) * scale;
        }
        if (state.velocity.x != 0) {
            state.velocity.x = (state.velocity.x > 0 ? 1 : -1) * scale;
        }
        if (state.velocity.y != 0) {
            state.velocity.y= (state.velocity.y > 0 ? 1 : -1) * scale;
        }
    }
}
