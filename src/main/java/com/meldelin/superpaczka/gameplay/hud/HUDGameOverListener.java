/*
 * Animates the HUD away when the game ends. init() registers this object with the EventSystem. On
 * each GameOverNow event it builds one parallel timeline on the TweenManagerSystem's manager: the
 * packshot moves to minus its texture height, the jellies counter moves to -1, and the score and
 * multiplier move 2 units right, all over 0.45 s with Bounce.OUT. The renderers read these same
 * vectors every frame, so the motion appears as the manager updates.
 */
package com.meldelin.superpaczka.gameplay.hud;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;

import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.gameplay.components.Packshot;
import com.meldelin.superpaczka.gameplay.engine.TweenManagerSystem;
import com.meldelin.superpaczka.gameplay.events.GameOverNow;

import net.mostlyoriginal.api.event.common.EventSystem;
import net.mostlyoriginal.api.event.common.Subscribe;

import unnamed.Initializable;

class HUDGameOverListener implements Initializable {

    @Wire private EventSystem eventSystem;
    @Wire private TweenManagerSystem tweenManagerSystem;
    @Wire private ScoreRenderer scoreRenderer;
    @Wire private GameTimerRenderer gameTimerRenderer;
    private Packshot packshot;

    @Override public void init() {
        eventSystem.registerEvents(this);
    }

    @Subscribe(priority = 1)
    public void onGameOver(GameOverNow gameOverNow) {
        Timeline tl = Timeline.createParallel().beginParallel();

        tl.push(Tween.to(packshot.transform.position, 3, 0.45f).target(-packshot.texture.size.height).ease(Bounce.OUT));
        tl.push(Tween.to(scoreRenderer.jelliesStatePosition, 3, 0.45f).target(-1f).ease(Bounce.OUT));

        // Targets are computed from the current x at event time, so a score at x 6.2 ends at 8.2.
        tl.push(Tween.to(scoreRenderer.scorePosition, 2, 0.45f).target(scoreRenderer.scorePosition.x + 2f).ease(Bounce.OUT));
        tl.push(Tween.to(scoreRenderer.multiplyPosition, 2, 0.45f).target(scoreRenderer.multiplyPosition.x + 2f).ease(Bounce.OUT));

        // The timer is moved directly rather than tweened, so it jumps on the same frame.
        gameTimerRenderer.position.x = -10f;
        tl.end().start(tweenManagerSystem.tweenManager);
    }

}
