/*
 * Ashley component with no fields, so reset has nothing to clear.
 */
package unnamed;

public class SnakeHeadMarker implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    @Override
    public void reset() {
    }
}
