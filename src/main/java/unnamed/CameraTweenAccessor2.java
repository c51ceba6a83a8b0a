/*
 * Lets the Tween Engine read and write an OrthographicCamera's position as tween type 1 (three
 * values) or its zoom as tween type 2 (one value), and setValues writes the slots back in the
 * order getValues filled them.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class CameraTweenAccessor2 implements TweenAccessor<OrthographicCamera> {
	@Override
	public int getValues(OrthographicCamera target, int tweenType, float[] returnValues) {
		int returnValue = 0;

		// Any other tween type skips both cases and returns 0, so the engine gets no values to
		// interpolate.
		switch (tweenType) {
			// position
			case 1:
				returnValue = 3;
				returnValues[0] = target.position.x;
				returnValues[1] = target.position.y;
				returnValues[2] = target.position.z;

				break;

			// zoom
			case 2:
				returnValue = 1;
				returnValues[0] = target.zoom;
				break;
		}

		return returnValue;
	}

	@Override
	public void setValues(OrthographicCamera target, int tweenType, float[] newValues) {
		// The slot order x, y, z matches getValues, so values read there come back to the same
		// fields.
		switch (tweenType) {
			case 1:
				target.position.x = newValues[0];
				target.position.y = newValues[1];
				target.position.z = newValues[2];
				break;

			case 2:
				target.zoom = newValues[0];
				break;
		}
	}
}
