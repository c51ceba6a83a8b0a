/*
 * Staged reveal of a StarRatingPanel. Construction immediately resets the module content, star
 * sprite and labels to a hidden start state; run later builds one parallel timeline that tweens
 * them back on the shared tween manager. In a parallel timeline every tween starts together apart
 * from its delay, so the whole reveal lasts 1.1 s: the star tweens' 0.3 s delay plus 0.8 s.
 */
package unnamed;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;

import com.badlogic.gdx.math.Interpolation;

import my.altenor.TweenManagerHolder;

class StarsRevealAnimation implements Runnable {

    private final StarRatingPanel screen;

    StarsRevealAnimation(StarRatingPanel screen) {
        // The start state is applied here rather than in run, so the panel already looks reset in
        // any frame drawn before the posted run executes.
        this.screen = screen;
        screen.title.content.setOriginCenter();
        screen.title.content.setScale(0);
        screen.title.content.setRotation(0);
        screen.title.starSprite.setOriginCenter();
        screen.title.starSprite.setRotation(180);
        screen.title.starSprite.setScale(5f);
        screen.title.starSprite.setScale(5f);
        screen.title.starSprite.setColor(0, 0, 0, 0);

        screen.scoreLabel.setAlpha(0);
        screen.starCountLabel.setAlpha(0);
        // The goal label exists only below three stars, so it is reset here, and tweened later,
        // only when present.
        if (screen.nextGoalLabel != null)
            screen.nextGoalLabel.setAlpha(0);
    }

    @Override
    public void run() {
        // Children of a parallel timeline run at the same time; only their delays stagger them.
        final Timeline timeline = Timeline.createParallel();

        // Each TweenEquation adapts a libGDX Interpolation to the tween engine's easing interface.
        // The content tweens run 0.8 s with no delay, and the accessor registered for the target
        // class interprets the type numbers.
        timeline.push(Tween.to(screen.title.content, 6, 0.8f)
                .target(1f)
                .ease(new TweenEquation() {
                    @Override
                    public float compute(float v) {
                        return Interpolation.pow3Out.apply(v);
                    }
                }));
        timeline.push(Tween.to(screen.title.content, 9, 0.8f).
                target(360)
                .ease(new TweenEquation() {
                    @Override
                    public float compute(float v) {
                        return Interpolation.pow3In.apply(v);
                    }
                }));
        // All three star tweens share a 0.3 s delay, so they begin while the content is still
        // partway through its 0.8 s.
        timeline.push(Tween.to(screen.title.starSprite, 10, 0.8f).
                target(1)
                .ease(new TweenEquation() {
                    @Override
                    public float compute(float v) {
                        return Interpolation.fastSlow.apply(v);
                    }
                })
                .delay(0.3f)
        );
        timeline.push(Tween.to(screen.title.starSprite, 9, 0.8f).
                target(0)
                .ease(new TweenEquation() {
                    @Override
                    public float compute(float v) {
                        return Interpolation.pow3In.apply(v);
                    }
                })
                .delay(0.3f)
        );

        timeline.push(Tween.to(screen.title.starSprite, 6, 0.8f).
                target(1)
                .ease(new TweenEquation() {
                    @Override
                    public float compute(float v) {
                        return Interpolation.pow3In.apply(v);
                    }
                })
                .delay(0.3f)
        );

        // Label tweens last 0.35 s and are staggered 0.1 s apart: score at 0.4 s, count at 0.5 s
        // and goal at 0.6 s, so all finish by 0.95 s.
        timeline.push(Tween.to(screen.scoreLabel, 3, 0.35f).
                target(1)
                .ease(new TweenEquation() {
                    @Override
                    public float compute(float v) {
                        return Interpolation.fastSlow.apply(v);
                    }
                })
                .delay(0.4f)
        );

        timeline.push(Tween.to(screen.starCountLabel, 3, 0.35f).
                target(1)
                .ease(new TweenEquation() {
                    @Override
                    public float compute(float v) {
                        return Interpolation.fastSlow.apply(v);
                    }
                })
                .delay(0.5f)
        );

        if (screen.nextGoalLabel != null) {
            timeline.push(Tween.to(screen.nextGoalLabel, 3, 0.35f).
                    target(1)
                    .ease(new TweenEquation() {
                        @Override
                        public float compute(float v) {
                            return Interpolation.fastSlow.apply(v);
                        }
                    })
                    .delay(0.6f)
            );
        }

        // Started on the shared manager, so the timeline advances only when that manager is
        // updated.
        timeline.start(TweenManagerHolder.tweenManager);
    }
}
