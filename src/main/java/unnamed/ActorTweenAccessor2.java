package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

/**
 * Tween type numbers must match between getValues and setValues. getValues returns how many values
 * it wrote.
 */
public class ActorTweenAccessor2 implements TweenAccessor<com.badlogic.gdx.graphics.g2d.k>
{

	@Override
	public int getValues(com.badlogic.gdx.graphics.g2d.k target, int tweenType, float[] returnValues)
	{
		switch(tweenType) {
			case 1:
				returnValues[0] = target.M();
				returnValues[1] = target.N();
				return 2;

			case 2:
				returnValues[0] = target.I();
				returnValues[1] = target.J();
				return 2;

			case 3:
				returnValues[0] = target.getColor().a;
				return 1;

			case 4:
				returnValues[0] = target.M();
				return 1;

			case 5:
				returnValues[0] = target.N();
				return 1;

			case 6:
				returnValues[0] = target.I();
				return 1;

			case 7:
				returnValues[0] = target.M();
				returnValues[1] = target.N();
				returnValues[2] = target.I();
				return 3;

			case 8:
				returnValues[0] = target.M();
				returnValues[1] = target.N();
				returnValues[2] = target.getColor().a;
				return 3;

			case 9:
				returnValues[0] = target.H();
				return 1;

			case 10:
				returnValues[0] = target.getColor().a;
				return 1;
		}

		// Unknown tween types report -1, and setValues ignores them.
		return -1;
	}

	@Override
	public void setValues(com.badlogic.gdx.graphics.g2d.k target, int tweenType, float[] newValues)
	{
		switch(tweenType) {
			case 1:
				target.h(newValues[0]);
				target.i(newValues[1]);
				break;

			case 2:
				target.c(newValues[0], newValues[1]);
				break;

			case 3:
				Color color = target.getColor();
				// Alpha is clamped to 0..1 so values past the tween's range never reach the color.
				color.a = com.badlogic.gdx.math.f.a(newValues[0], 0, 1);
				target.setColor(color);
				break;

			case 4:
				target.h(newValues[0]);
				break;

			case 5:
				target.i(newValues[0]);
				break;

			case 6:
				target.g(newValues[0]);
				break;

			case 7:
				target.h(newValues[0]);
				target.i(newValues[1]);
				target.g(newValues[2]);
				break;

			case 8:
				target.h(newValues[0]);
				target.i(newValues[1]);
				Color color2 = target.getColor();
				color2.a = com.badlogic.gdx.math.f.a(newValues[2], 0, 1);
				target.setColor(color2);
				break;

			case 9:
				target.f(newValues[0]);
				break;

			case 10:
				Color color3 = target.getColor();
				float value = com.badlogic.gdx.math.f.a(newValues[0], 0, 1);
				// All four channels get the clamped value, e.g. 0.5 gives mid grey at half
				// opacity.
				target.setColor(value, value, value, value);
				break;
		}

	}

}
