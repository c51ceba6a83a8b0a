/*
 * Lets a tween engine read and animate a ScoreBoard's fade under tween type 1. getValues puts the
 * board sprite's alpha in returnValues[0] and returns 1, or returns 0 for any other type.
 * setValues writes one new alpha to both the sprite and the score label's font color.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.meldelin.heroes.models.ScoreBoard;

public class AlphaTweenAccessor implements TweenAccessor<ScoreBoard> {
    @Override
    public int getValues(ScoreBoard target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getBoardSprite().getColor().a;
                return 1;
        }

        return 0;
    }

    @Override
    public void setValues(ScoreBoard target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                Color color = target.getBoardSprite().getColor();
                color.a = newValues[0];
                target.getBoardSprite().setColor(color);
                target.getScoreLabel().getFont().getColor().a = newValues[0];
                break;
        }
    }
}
