/*
 * Tween engine accessor for SpineActor with two single-value channels. Type 1 reads the alpha and
 * sets it through fadeTo; type 2 reads the root bone's x scale and sets the root bone's scale.
 * Other types report zero values when read and are ignored when set.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.MathUtils;

public class TweenTargetAccessor implements TweenAccessor<SpineActor> {
    @Override
    public int getValues(SpineActor subject, int tweenType, float[] returnValues) {
        switch(tweenType) {
            case 1: // opacity
                returnValues[0] = subject.getAlpha();
                // The return value is the number of values written, which the tween engine takes
                // as the channel's size.
                return 1;
            case 2:
                returnValues[0] = subject.skeleton.getRootBone().getScaleX();
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setValues(SpineActor subject, int tweenType, float[] targets) {
        // Unknown tween types are ignored. Both channels pass the target through MathUtils.clamp with
        // bounds 0 and 1.
        switch (tweenType) {
            case 1: // opacity
                subject.fadeTo(MathUtils.clamp(targets[0], 0, 1f));
                break;
            case 2:
                // Bone.setScale with one argument sets both axes, while getValues reads only the x
                // scale.
                subject.skeleton.getRootBone().setScale(MathUtils.clamp(targets[0], 0, 1));
                break;
        }
    }

}
