/*
 * Adapts a libGDX Interpolation to the Universal Tween Engine: compute passes the tween's progress
 * straight to equation.apply.
 */
package unnamed;

import aurelienribon.tweenengine.TweenEquation;

import com.badlogic.gdx.math.Interpolation;

public class InterpolationEquation extends TweenEquation {

    public Interpolation equation;

    public InterpolationEquation(Interpolation equation) {
        this.equation = equation;
    }

    @Override
    public float compute(float v) {
        return equation.apply(v);
    }
}
