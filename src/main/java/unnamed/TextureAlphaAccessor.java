/*
 * Tween accessor exposing a texture's alpha as tween type 1.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import pl.mk5.gdx.arranger.runtime.Texture;

public class TextureAlphaAccessor implements TweenAccessor<Texture> {

    @Override
    public int getValues(Texture target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.alpha;
                return 1;
        }
        return 0;
    }

    @Override
    public void setValues(Texture target, int tweenType, float[] newValues) {
        // Other tween types are ignored, so they change nothing.
        switch (tweenType) {
            case 1:
                target.alpha = newValues[0];
                break;
        }
    }
}
