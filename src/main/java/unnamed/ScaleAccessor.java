/*
 * Tween Engine accessor that animates the volume of a SynchronizedWrapper. Tween type 1 reads or
 * writes one value, while getValues returns -1 for any other type and setValues ignores it.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class ScaleAccessor implements TweenAccessor<SynchronizedWrapper> {

    @Override
    public int getValues(SynchronizedWrapper sw, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = sw.getVolume();
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(SynchronizedWrapper sw, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                sw.setVolume(newValues[0]);
                break;
        }
    }

}
