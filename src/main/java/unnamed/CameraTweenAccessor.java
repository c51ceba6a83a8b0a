/*
 * Lets the Universal Tween Engine animate an OrthographicCamera. getValues copies the tweened
 * camera fields into the engine's buffer and returns how many it wrote. setValues writes the
 * interpolated buffer back into the same fields.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;

/**
 * Tween type 1 tweens the camera's position, type 2 its single float field.
 */
public class CameraTweenAccessor implements TweenAccessor<com.badlogic.gdx.graphics.OrthographicCamera> {
    @Override
    public int getValues(com.badlogic.gdx.graphics.OrthographicCamera camera, int tweenType, float[] values) {
        switch (tweenType) {
            case 2:
                values[0] = camera.zoom;
                // The returned count tells the tween engine how many slots of values to
                // interpolate: one for type 2, three for type 1.
                return 1;

            case 1:
                Vector3 position = camera.position;
                values[0] = position.x;
                values[1] = position.y;
                values[2] = position.z;
                return 3;

            // Unknown tween types report zero values, and setValues leaves the camera untouched
            // for them.
            default: return 0;
        }
    }

    @Override
    public void setValues(com.badlogic.gdx.graphics.OrthographicCamera camera, int tweenType, float[] values) {
        switch (tweenType) {
            case 2:
                camera.zoom = values[0];
                break;

            case 1:
                // Writes straight into the camera's own position vector, so no reassignment is
                // needed; libGDX only recomputes the camera matrices on camera.update().
                Vector3 position = camera.position;
                position.x = values[0];
                position.y = values[1];
                position.z = values[2];
                break;
        }
    }
}
