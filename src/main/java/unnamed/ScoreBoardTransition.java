/*
 * Two-step score board entrance that shares static state between its methods. prepare finds the
 * left panel (Collidable without SpriteComponent3), the right panel (Collidable with
 * SpriteComponent3) and the finger hint (Collector with Renderable2), saves copies of their
 * positions, and raises each one to the top of the view. animate finds the same three entities,
 * turns the renderer's light mode off and tweens them back to the saved positions in parallel. The
 * saved positions persist between calls, so animate can run again without prepare, and a new
 * prepare overwrites them.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.components.Collector;
import com.meldelin.heroes.components.Collidable;
import com.meldelin.heroes.components.Renderable2;
import my.altenor.TweenManagerHolder;

/**
 * Moves the score board panels above the view and slides them back into place.
 */
public class ScoreBoardTransition {

    /**
     * Copies of the positions taken before prepare moved the entities; they stay null until
     * prepare has run.
     */
    private static Vector2 leftStart;
    private static Vector2 rightStart;
    private static Vector2 centerStart;

    /** Remembers the current panel positions and moves the panels above the top of the view; call before animate. */
    public static void prepare (final com.badlogic.ashley.core.Engine engine) {
        com.badlogic.ashley.core.Family.Builder leftFamily = com.badlogic.ashley.core.Family.all(Collidable.class);
        leftFamily.exclude(SpriteComponent3.class);
        // If a family matches several entities, only the first one is moved.
        com.badlogic.ashley.core.Entity gameOverLeft = (com.badlogic.ashley.core.Entity)engine.getEntitiesFor(leftFamily.get()).first();
        com.badlogic.ashley.core.Entity gameOverRight = (com.badlogic.ashley.core.Entity)engine.getEntitiesFor(com.badlogic.ashley.core.Family
                .all(Collidable.class, SpriteComponent3.class)
                .get()
        ).first();
        com.badlogic.ashley.core.Entity fingerHint = (com.badlogic.ashley.core.Entity)engine.getEntitiesFor(com.badlogic.ashley.core.Family
                .all(Collector.class, Renderable2.class)
                .get()
        ).first();

        PositionComponent lp =  ComponentMappers.movementMapper.get(gameOverLeft);
        PositionComponent rp =  ComponentMappers.movementMapper.get(gameOverRight);
        SpriteComponent3 rc =  ComponentMappers.spriteMapper.get(gameOverRight);

        // Copied into new vectors so the raise below and the later tweens do not alter the saved
        // targets.
        leftStart = new Vector2(lp.position);
        rightStart = new Vector2(rp.position);
        centerStart = new Vector2(ComponentMappers.movementMapper.get(fingerHint).position);

        // Only y changes. The panel goes to viewport.y plus half its scaled region height, e.g.
        // height 200 at unitScale 0.01 adds 1.0.
        lp.position.y = AbstractRenderer.viewport.y + rc.sprite.getRegionHeight()*0.5f * AbstractRenderer.unitScale;
        // Both panels use the right panel's (the scoreboard's) region for their offset.
        rp.position.y =  AbstractRenderer.viewport.y + rc.sprite.getRegionHeight()*0.5f * AbstractRenderer.unitScale;

        // The finger hint is offset by half of its own scaled region height, unlike the two
        // panels.
        float targetY = AbstractRenderer.viewport.y+ComponentMappers.spriteMapper.get(fingerHint).sprite.getRegionHeight()*0.5f * AbstractRenderer.unitScale;

        ComponentMappers.movementMapper.get(fingerHint).position.y = targetY;
    }

    public static void animate (final com.badlogic.ashley.core.Engine engine, float delay) {

        // Only the two panel starts are checked; centerStart is set in the same prepare call, so
        // it is non-null whenever they are.
        if (leftStart == null || rightStart == null)
            throw new IllegalStateException("Najpierw odpal ScoreBoardTransition#pre");

        com.badlogic.ashley.core.Family.Builder leftFamily = com.badlogic.ashley.core.Family.all(Collidable.class);
        leftFamily.exclude(SpriteComponent3.class);
        com.badlogic.ashley.core.Entity gameOverLeft = (com.badlogic.ashley.core.Entity)engine.getEntitiesFor(leftFamily.get()).first();

        com.badlogic.ashley.core.Entity gameOverRight = (com.badlogic.ashley.core.Entity)engine.getEntitiesFor(com.badlogic.ashley.core.Family
                .all(Collidable.class, SpriteComponent3.class)
                .get()
        ).first();

        com.badlogic.ashley.core.Entity fingerHint = (com.badlogic.ashley.core.Entity)engine.getEntitiesFor(com.badlogic.ashley.core.Family
                .all(Collector.class, Renderable2.class)
                .get()
        ).first();

        PositionComponent lp =  ComponentMappers.movementMapper.get(gameOverLeft);
        PositionComponent rp =  ComponentMappers.movementMapper.get(gameOverRight);
        PositionComponent cp =  ComponentMappers.movementMapper.get(fingerHint);
        SpriteComponent3 rc =  ComponentMappers.spriteMapper.get(gameOverRight);

        // Light mode stays off for the whole tween and comes back on only when the timeline
        // completes; with a delay of 0.5 that is after 1.1 seconds.
        engine.getSystem(GameRenderSystem.class).setLightMode(false);

        // The three 0.6-second easeInOutExpo tweens run in parallel after the delay. They are
        // driven by the shared TweenManagerHolder manager, which has to be updated each frame for
        // them to advance.
        Timeline.createParallel().beginParallel()
                .push(Tween.to(lp.position, 1, 0.6f).ease(TweenEquations.easeInOutExpo).target(leftStart.x, leftStart.y))
                .push(Tween.to(rp.position, 1, 0.6f).ease(TweenEquations.easeInOutExpo).target(rightStart.x, rightStart.y))
                .push(Tween.to(cp.position, 1, 0.6f).ease(TweenEquations.easeInOutExpo).target(centerStart.x, centerStart.y))
                .end().delay(delay)
                .build()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        if (i == TweenCallback.COMPLETE) {
                            engine.getSystem(GameRenderSystem.class).setLightMode(true);
                        }
                    }
                })
                .start(TweenManagerHolder.tweenManager);
    }

}
