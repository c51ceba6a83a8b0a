package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class PositionAccessor implements TweenAccessor<BitmapLabel> {

	/**
	 * Types 1 and 2 each report two values; unknown types return -1.
	 */
	@Override
	public int getValues(BitmapLabel label, int flags, float[] values) {
		switch (flags) {
		case 1:
			values[0] = label.M();
			values[1] = label.N();
			return 2;
		case 2:
			values[0] = label.I();
			values[1] = label.J();
			return 2;
		}
		return -1;
	}

	@Override
	public void setValues(BitmapLabel label, int flags, float[] values) {
		switch (flags) {
		case 1:
			label.h(values[0]);
			label.i(values[1]);
			break;
		case 2:
			// Type 2 sets both values in one call.
			label.c(values[0], values[1]);
		}
	}

}
