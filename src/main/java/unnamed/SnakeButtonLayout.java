package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.snakenimm2.effects.AnimatedPair;

import my.altenor.models.SpineModel;

/**
 * This class is responsible for buttons and snake anim relative position
 *
 */
public class SnakeButtonLayout {


    /**
     * Runs only when y is negative: it rescales and shifts both animations and the packshot, and
     * does nothing otherwise. Both animations need at least one actor, since actors[0] is read.
     */
    public static void avoidButtonOverlap(AnimatedPair warningAnim, AnimatedPair stopHereAnim,
            com.badlogic.gdx.graphics.g2d.k packshot) {
        AnimatedPair.boundsOf(warningAnim.actors);
        AnimatedPair.boundsOf(stopHereAnim.actors);
        float y = packshot.N() - 0.0F;
        // packshot is below the screen bottom
        if (y < 0.0F) {
            com.badlogic.gdx.d.a.b("MenuSize", "correct packshot position");
            float overlap_xFactor = 0.90f;
            float overlap_yFactor = 0.15f;

            float x1 = com.badlogic.gdx.math.f.a(y / packshot.E(), 0.0F, overlap_yFactor);
            float deltaY = Math.abs(y);
            // Half of this width shifts the warning sprites one way and the stop-here sprites the
            // other way.
            float targetOverlapWidth = (stopHereAnim.actors[0].M() - warningAnim.actors[0].M()) * x1;

            for (com.badlogic.gdx.graphics.g2d.k sprite : warningAnim.actors) {

                // ratio is read before d() changes the sprite and is reused in the next call, so
                // these steps must stay in this order.
                float ratio = sprite.L() / sprite.t();

                float newTargetRatio = com.badlogic.gdx.math.f.a(ratio - x1, 0.05f, 1.0F);

                sprite.d(sprite.t() * newTargetRatio, sprite.s() * newTargetRatio);
                sprite.b(sprite.M() + (sprite.t() * ratio - sprite.L()) * 0.5f,
                        sprite.N() + (sprite.s() * ratio - sprite.E()) * 0.5f);
                // Buttons get 0.9 of deltaY and the packshot gets all of it: with y = -50, that is
                // 45 versus 50.
                sprite.i(sprite.N() + deltaY * overlap_xFactor);

                sprite.h(sprite.M() + targetOverlapWidth * 0.5f);
            }


            for (com.badlogic.gdx.graphics.g2d.k sprite : stopHereAnim.actors) {

                float ratio = sprite.L() / sprite.t();

                float newTargetRatio = com.badlogic.gdx.math.f.a(ratio - x1, 0.05f, 1.0F);

                sprite.d(sprite.t() * newTargetRatio, sprite.s() * newTargetRatio);
                sprite.b(sprite.M() + (sprite.t() * ratio - sprite.L()) * 0.5f,
                        sprite.N() + (sprite.s() * ratio - sprite.E()) * 0.5f);
                sprite.i(sprite.N() + deltaY * overlap_xFactor);
                sprite.h(sprite.M() - targetOverlapWidth * 0.5f);
            }


            float ratio = packshot.L() / packshot.t();


            float newTargetRatio = com.badlogic.gdx.math.f.a(ratio - x1, 0.05f, 1.0F);

            packshot.d(packshot.t() * newTargetRatio, packshot.s() * newTargetRatio);
            packshot.b(packshot.M() + (packshot.t() * ratio - packshot.L()) * 0.5f, packshot.N() + (packshot.s() * ratio - packshot.E()) * 0.5f);
            packshot.i(packshot.N() + deltaY);
        }
    }

    public static void avoidButtonOverlap(AnimatedPair dontMoveAnim, SpineModel snake) {
        // Copied into a new Rectangle, so r keeps these values on its own.
        Rectangle r = new Rectangle(dontMoveAnim.actors[0].D());
        snake.advanceFrame();
        // The snake moves right by a tenth of its height, once per call; a height of 200 gives 20.
        if (snake.getY() - (r.getY() + r.getHeight()) < 0) {
            com.badlogic.gdx.d.a.b("MenuSize", "Snake button overlaps. Move snake right");
            snake.setX(snake.getX() + snake.getHeight() * 0.1f);
        }
    }
}
