/*
 * Lets the tween engine read and write Sprite properties chosen by an integer tween type.
 * getValues copies the current values into the engine's array and returns how many it wrote.
 * setValues writes the interpolated values back in the same slot order. Both switches must stay
 * matched type by type, because the slot count from getValues decides how many values setValues
 * receives.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

public class ActorTweenAccessor2 implements TweenAccessor<com.badlogic.gdx.graphics.g2d.Sprite>
{

	@Override
	public int getValues(com.badlogic.gdx.graphics.g2d.Sprite target, int tweenType, float[] returnValues)
	{
		// Types 3 and 10 both read only alpha, 7 packs x, y and scale X, and 8 packs x, y and
		// alpha; an unrecognised type writes nothing and returns -1.
		switch(tweenType) {
			case 1:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;

			case 2:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;

			case 3:
				returnValues[0] = target.getColor().a;
				return 1;

			case 4:
				returnValues[0] = target.getX();
				return 1;

			case 5:
				returnValues[0] = target.getY();
				return 1;

			case 6:
				returnValues[0] = target.getScaleX();
				return 1;

			case 7:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				returnValues[2] = target.getScaleX();
				return 3;

			case 8:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				returnValues[2] = target.getColor().a;
				return 3;

			case 9:
				returnValues[0] = target.getRotation();
				return 1;

			case 10:
				returnValues[0] = target.getColor().a;
				return 1;
		}

		return -1;
	}

	@Override
	public void setValues(com.badlogic.gdx.graphics.g2d.Sprite target, int tweenType, float[] newValues)
	{
		switch(tweenType) {
			case 1:
				target.setX(newValues[0]);
				target.setY(newValues[1]);
				break;

			case 2:
				target.setScale(newValues[0], newValues[1]);
				break;

			// Alpha is clamped to 0..1 so easings that overshoot cannot push it out of range; the
			// sprite's own Color is changed, then passed back through setColor.
			case 3:
				Color color = target.getColor();
				color.a = com.badlogic.gdx.math.MathUtils.clamp(newValues[0], 0, 1);
				target.setColor(color);
				break;

			case 4:
				target.setX(newValues[0]);
				break;

			case 5:
				target.setY(newValues[0]);
				break;

			case 6:
				// Only scale X is read for this type, but both axes are set, so a sprite with
				// unequal scales becomes uniform.
				target.setScale(newValues[0]);
				break;

			case 7:
				target.setX(newValues[0]);
				target.setY(newValues[1]);
				target.setScale(newValues[2]);
				break;

			case 8:
				target.setX(newValues[0]);
				target.setY(newValues[1]);
				Color color2 = target.getColor();
				color2.a = com.badlogic.gdx.math.MathUtils.clamp(newValues[2], 0, 1);
				target.setColor(color2);
				break;

			case 9:
				target.setRotation(newValues[0]);
				break;

			// The clamped value goes into all four channels, so tweening to 0.5 sets r, g, b and a
			// to 0.5, which darkens as well as fades, while getValues reports only alpha for this
			// type.
			case 10:
				Color color3 = target.getColor();
				float value = com.badlogic.gdx.math.MathUtils.clamp(newValues[0], 0, 1);
				target.setColor(value, value, value, value);
				break;
		}

	}

}
