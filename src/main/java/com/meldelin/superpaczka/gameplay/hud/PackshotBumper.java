package com.meldelin.superpaczka.gameplay.hud;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.gameplay.components.Packshot;

class PackshotBumper {

    /**
     * Static; captured on the first bump and whenever a bump starts with no tween moving the
     * counter. A stored (0, 0) counts as unset and is captured again.
     */
    private static final Vector2 jelliesStatePositionOriginal = new Vector2();

    static void bump(TweenManager tweenManager, Packshot packshot, ScoreRenderer scoreRenderer) {

        // Tweens already running on these targets are killed so a repeated bump restarts rather
        // than stacking.
        boolean atRest = !tweenManager.containsTarget(scoreRenderer.jelliesStatePosition);
        tweenManager.killTarget(packshot.transform.scale);
        tweenManager.killTarget(scoreRenderer.jelliesStatePosition);

        Timeline tl = Timeline.createSequence().beginSequence();
        // Scale goes to 1.1 and back via yoyo, then settles at 1; each step lasts 0.45 s.
        tl.push(Tween.to(packshot.transform.scale, 1, 0.45f).target(1.1f, 1.1f).repeatYoyo(1, 0f).ease(Elastic.IN));
        tl.push(Tween.to(packshot.transform.scale, 1, 0.45f).target(1f, 1f).ease(Elastic.OUT));
        tl.end().start(tweenManager);
        if (atRest || jelliesStatePositionOriginal.isZero()) jelliesStatePositionOriginal.set(scoreRenderer.jelliesStatePosition);
        tl = Timeline.createSequence().beginSequence();
        // The counter shifts 0.02 left of its original x and back, then eases to its original x.
        tl.push(Tween.to(scoreRenderer.jelliesStatePosition, 2, 0.45f).target(jelliesStatePositionOriginal.x - 0.02f).repeatYoyo(1, 0f).ease(Elastic.IN));
        tl.push(Tween.to(scoreRenderer.jelliesStatePosition, 2, 0.45f).target(jelliesStatePositionOriginal.x).ease(Elastic.OUT));
        tl.end().start(tweenManager);
    }

}
