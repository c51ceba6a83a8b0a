/*
 * Lets the tween engine animate a TextureComponent's alpha field through tween type 1 as one
 * value; other types report zero values and ignore writes.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import my.altenor.artemis.components.TextureComponent;

public class TextureComponentAlphaAccessor implements TweenAccessor<TextureComponent> {

	@Override
	public int getValues(TextureComponent target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case 1:
			returnValues[0] = target.alpha; 
			return 1;

		default:
			return 0;
		}
	}

	@Override
	public void setValues(TextureComponent target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1: target.alpha = newValues[0];
		break;
		}
	}

}
