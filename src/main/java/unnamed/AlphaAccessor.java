package unnamed;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.MathUtils;

/**
 * Only tween type 1 is handled: one value, read through getAlpha, written through setAlpha. Other
 * types report zero values.
 */
public class AlphaAccessor implements TweenAccessor<SpineActor2> {
	@Override
	public int getValues(SpineActor2 target, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case 1:
				returnValues[0] = target.getAlpha();
				return 1;
			default:
				return 0;
		}
	}

	@Override
	public void setValues(SpineActor2 target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case 1:
				target.setAlpha(MathUtils.clamp(newValues[0], 0.0f, 1.0f));
				break;
		}
	}
}
