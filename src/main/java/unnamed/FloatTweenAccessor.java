/*
 * Exposes the value field of a FloatHolder to the Tween Engine as tween type 1, using slot 0 for
 * reads and writes; any other type yields zero values and no write.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class FloatTweenAccessor implements TweenAccessor<FloatHolder> {
	@Override
	public int getValues(FloatHolder target, int tweenType, float[] returnValues) {
		int returnValue = 0;

		switch (tweenType) {
			case 1:
				returnValue = 1;
				returnValues[0] = target.value;
				break;
		}

		return returnValue;
	}

	@Override
	public void setValues(FloatHolder target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case 1:
				target.value = newValues[0];
				break;
		}
	}
}
