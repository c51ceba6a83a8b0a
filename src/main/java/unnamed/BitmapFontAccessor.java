/*
 * Tween Engine accessor that animates only a BitmapFont's alpha, using tween type 1 and one value.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontAccessor implements TweenAccessor<BitmapFont>{

	@Override
	public int getValues(BitmapFont font, int flags, float[] value) {
		switch(flags){
		case 1:
			value[0] = font.getColor().a;
			return 1;
		}
		return 0;
	}

	@Override
	public void setValues(BitmapFont font, int flags, float[] value) {
		switch(flags){
		case 1:
			// Writing alpha also sets the red, green and blue channels to white, so any earlier
			// font tint is replaced during the tween.
			font.setColor(1, 1, 1, value[0]);
			break;
		}
	}

}
