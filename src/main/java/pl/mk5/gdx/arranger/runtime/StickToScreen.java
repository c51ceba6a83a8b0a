/*
 * Pooled anchor. screenX and screenY are fractions of the real screen size, where 0.5 is half, and
 * the offsets are added afterwards. A value of -1 or less leaves that axis untouched.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.PooledComponent;

public class StickToScreen extends PooledComponent {

    public float screenX = 0.5f;
    public float screenY = 0.5f;
    public float offsetX = 0;
    public float offsetY = 0;

    @Override
    protected void reset() {
        screenX = 0.5f;
        screenY = 0.5f;
        offsetX = 0;
        offsetY = 0;
    }

}
