/*
 * Plays an intro on a BadgeAchievedPopup title: the constructor centers the title's origin and
 * sets its scale to 0, and run starts a parallel timeline with two 0.8-second tweens, type 6 to 1
 * with pow3Out easing and type 9 to 360 with pow3In easing.
 */
package unnamed;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import com.badlogic.gdx.math.Interpolation;
import my.altenor.TweenManagerHolder;

class IntroTweenRunner implements Runnable {
    private final BadgeAchievedPopup owner;

    IntroTweenRunner(BadgeAchievedPopup owner) {
        this.owner = owner;
        if (owner.title != null) {
            owner.title.content.setOriginCenter();
            owner.title.content.setScale(0);
        }
    }

    public void run() {
        // Does nothing when the popup has no title, matching the constructor's null guard.
        if (owner.title == null) return;
        // A parallel timeline runs both tweens at once, so the whole intro lasts 0.8 seconds, not
        // 1.6.
        Timeline sequence = Timeline.createParallel();
        sequence.push(Tween.to(owner.title.content, 6, 0.8f).target(1f).ease(new TweenEquation() {
            @Override
            public float compute(float t) {
                return Interpolation.pow3Out.apply(t);
            }
        }));
        sequence.push(Tween.to(owner.title.content, 9, 0.8f).target(360f).ease(new TweenEquation() {
            @Override
            public float compute(float t) {
                return Interpolation.pow3In.apply(t);
            }
        }));
        sequence.start(TweenManagerHolder.tweenManager);
    }
}
