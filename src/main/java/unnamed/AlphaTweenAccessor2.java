/*
 * Lets the tween engine read and write a SpriteComponent3's alpha as a single value, and only for
 * tween type 1.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class AlphaTweenAccessor2 implements TweenAccessor<SpriteComponent3> {
    @Override
    public int getValues(SpriteComponent3 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.alpha;
                return 1;
        }
        // Any other tween type reports zero values, and setValues leaves the target unchanged for
        // it.
        return 0;
    }

    @Override
    public void setValues(SpriteComponent3 target, int tweenType, float[] newValues) {
        switch(tweenType) {
            case 1:
                target.alpha = newValues[0];
                break;
        }
    }
}
