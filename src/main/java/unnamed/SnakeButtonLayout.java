/*
 * Adjusts the menu layout when elements would collide. The three-argument form acts only when the
 * packshot's y is below zero: it shrinks the warning sprites, the stop-here sprites and the
 * packshot by the same amount, keeps each one centred, lifts them, and pulls the two button groups
 * toward each other. The two-argument form shifts the snake right when its y is below the top of
 * the first dont-move sprite.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.snakenimm2.effects.AnimatedPair;

import my.altenor.models.SpineModel;

/**
 * This class is responsible for buttons and snake anim relative position
 *
 */
public class SnakeButtonLayout {


    public static void avoidButtonOverlap(AnimatedPair warningAnim, AnimatedPair stopHereAnim,
            com.badlogic.gdx.graphics.g2d.Sprite packshot) {
        AnimatedPair.boundsOf(warningAnim.actors);
        AnimatedPair.boundsOf(stopHereAnim.actors);
        float y = packshot.getY() - 0.0F;
        // packshot is below the screen bottom
        if (y < 0.0F) {
            com.badlogic.gdx.Gdx.app.log("MenuSize", "correct packshot position");
            float overlap_xFactor = 0.90f;
            float overlap_yFactor = 0.15f;

            // x1 is the hidden fraction of the packshot, capped at 0.15. A packshot 400 high at y
            // -40 gives 0.1, so a full-size sprite shrinks to 0.9: a 100-wide region drops to 90,
            // moves 5 right to stay centred, and rises by 36, which is 0.9 of deltaY.
            float x1 = com.badlogic.gdx.math.MathUtils.clamp(-y / packshot.getHeight(), 0.0F, overlap_yFactor);
            float deltaY = Math.abs(y);
            // Measured between the first sprites of the two pairs. Warning sprites move right and
            // stop-here sprites move left by half of this, so the pairs close in by the full
            // amount.
            float targetOverlapWidth = (stopHereAnim.actors[0].getX() - warningAnim.actors[0].getX()) * x1;

            for (com.badlogic.gdx.graphics.g2d.Sprite sprite : warningAnim.actors) {

                // ratio is read before setSize() changes the sprite and is reused in the next call, so
                // these steps must stay in this order.
                float ratio = sprite.getWidth() / sprite.getRegionWidth();

                float newTargetRatio = com.badlogic.gdx.math.MathUtils.clamp(ratio - x1, 0.05f, 1.0F);

                sprite.setSize(sprite.getRegionWidth() * newTargetRatio, sprite.getRegionHeight() * newTargetRatio);
                sprite.setPosition(sprite.getX() + (sprite.getRegionWidth() * ratio - sprite.getWidth()) * 0.5f,
                        sprite.getY() + (sprite.getRegionHeight() * ratio - sprite.getHeight()) * 0.5f);
                sprite.setY(sprite.getY() + deltaY * overlap_xFactor);

                sprite.setX(sprite.getX() + targetOverlapWidth * 0.5f);
            }


            for (com.badlogic.gdx.graphics.g2d.Sprite sprite : stopHereAnim.actors) {

                float ratio = sprite.getWidth() / sprite.getRegionWidth();

                float newTargetRatio = com.badlogic.gdx.math.MathUtils.clamp(ratio - x1, 0.05f, 1.0F);

                sprite.setSize(sprite.getRegionWidth() * newTargetRatio, sprite.getRegionHeight() * newTargetRatio);
                sprite.setPosition(sprite.getX() + (sprite.getRegionWidth() * ratio - sprite.getWidth()) * 0.5f,
                        sprite.getY() + (sprite.getRegionHeight() * ratio - sprite.getHeight()) * 0.5f);
                sprite.setY(sprite.getY() + deltaY * overlap_xFactor);
                sprite.setX(sprite.getX() - targetOverlapWidth * 0.5f);
            }


            float ratio = packshot.getWidth() / packshot.getRegionWidth();


            float newTargetRatio = com.badlogic.gdx.math.MathUtils.clamp(ratio - x1, 0.05f, 1.0F);

            packshot.setSize(packshot.getRegionWidth() * newTargetRatio, packshot.getRegionHeight() * newTargetRatio);
            packshot.setPosition(packshot.getX() + (packshot.getRegionWidth() * ratio - packshot.getWidth()) * 0.5f, packshot.getY() + (packshot.getRegionHeight() * ratio - packshot.getHeight()) * 0.5f);
            // The packshot rises by the whole deltaY, not by 0.9 of it like the buttons.
            packshot.setY(packshot.getY() + deltaY);
        }
    }

    public static void avoidButtonOverlap(AnimatedPair dontMoveAnim, SpineModel snake) {
        Rectangle r = new Rectangle(dontMoveAnim.actors[0].getBoundingRectangle());
        // The frame is advanced before the position is read, so the check uses the advanced pose.
        snake.advanceFrame();
        // Example: a button 50 high at y 100 has its top at 150; a snake at y 140 gives -10, so
        // the snake moves right by a tenth of its height.
        if (snake.getY() - (r.getY() + r.getHeight()) < 0) {
            com.badlogic.gdx.Gdx.app.log("MenuSize", "Snake button overlaps. Move snake right");
            snake.setX(snake.getX() + snake.getHeight() * 0.1f);
        }
    }
}
