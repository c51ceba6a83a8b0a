/*
 * Lets the tween engine animate a SweetBall. getValues copies the current values for a tween type
 * into the array and returns how many it wrote, and setValues writes the interpolated values back
 * using the same indices. Types 1, 4 and 5 change the ball's own position and then call
 * syncSprite. Type 2 changes only the sprite's scale.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.meldelin.boomki.models.SweetBall;

/**
 * Same tween types as SpriteTweenAccessor: 1 x and y, 2 scale, 4 x, 5 y. Position
 * tweens move the ball itself and its sprite follows, so a tweened ball launches from where it
 * was moved to.
 */
public class SweetBallAccessor implements TweenAccessor<SweetBall> {

    @Override
    public int getValues(SweetBall ball, int tweenType, float[] returnValues) {
        // Types 1 and 2 fill two slots, x before y. Types 4 and 5 fill only slot 0. Any other type
        // writes nothing and returns -1.
        switch (tweenType) {
            case 1:
                returnValues[0] = ball.getPosition().x;
                returnValues[1] = ball.getPosition().y;
                return 2;
            case 2:
                returnValues[0] = ball.getSprite().getScaleX();
                returnValues[1] = ball.getSprite().getScaleY();
                return 2;
            case 4:
                returnValues[0] = ball.getPosition().x;
                return 1;
            case 5:
                returnValues[0] = ball.getPosition().y;
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(SweetBall ball, int tweenType, float[] newValues) {
        // newValues[0] is x (or the x scale) and newValues[1] is y, matching the order getValues
        // used. Unknown types change nothing.
        switch (tweenType) {
            case 1:
                ball.getPosition().set(newValues[0], newValues[1]);
                // The position write comes first and syncSprite after it, so the sprite is placed
                // from the new position.
                ball.syncSprite();
                break;
            case 2:
                ball.getSprite().setScale(newValues[0], newValues[1]);
                break;
            case 4:
                ball.getPosition().x = newValues[0];
                ball.syncSprite();
                break;
            case 5:
                ball.getPosition().y = newValues[0];
                ball.syncSprite();
                break;
            default:
                break;
        }
    }
}
