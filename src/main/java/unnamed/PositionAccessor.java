/*
 * Tween Engine accessor for BitmapLabel. Type 1 tweens x and y, type 2 tweens x and y scale, and
 * each uses two values.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class PositionAccessor implements TweenAccessor<BitmapLabel> {

	@Override
	public int getValues(BitmapLabel label, int flags, float[] values) {
		switch (flags) {
		case 1:
			values[0] = label.getX();
			values[1] = label.getY();
			return 2;
		case 2:
			values[0] = label.getScaleX();
			values[1] = label.getScaleY();
			return 2;
		}
		// Unknown types return -1, and setValues ignores them.
		return -1;
	}

	@Override
	public void setValues(BitmapLabel label, int flags, float[] values) {
		switch (flags) {
		case 1:
			label.setX(values[0]);
			label.setY(values[1]);
			break;
		case 2:
			label.setScale(values[0], values[1]);
		}
	}

}
