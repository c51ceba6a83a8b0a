package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Type 1 moves three values and type 2 one; other types report 0 values, and setValues ignores
 * them.
 */
public class CameraTweenAccessor2 implements TweenAccessor<OrthographicCamera> {
	@Override
	public int getValues(OrthographicCamera target, int tweenType, float[] returnValues) {
		int returnValue = 0;

		switch (tweenType) {
			// position
			case 1:
				returnValue = 3;
				returnValues[0] = target.a.x;
				returnValues[1] = target.a.y;
				returnValues[2] = target.a.z;

				break;

			// zoom
			case 2:
				returnValue = 1;
				returnValues[0] = target.m;
				break;
		}

		return returnValue;
	}

	@Override
	public void setValues(OrthographicCamera target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case 1:
				target.a.x = newValues[0];
				target.a.y = newValues[1];
				target.a.z = newValues[2];
				break;

			case 2:
				target.m = newValues[0];
				break;
		}
	}
}
