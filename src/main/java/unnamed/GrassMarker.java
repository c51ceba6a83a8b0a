/*
 * Tags entities in Ashley; reset is empty because there are no fields to restore.
 */
package unnamed;

/**
 * Poolable component without data.
 */
public class GrassMarker implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    @Override
    public void reset() {

    }
}
