/*
 * Drives a dim-and-pan camera transition with the Universal Tween Engine and the libGDX Timer,
 * tracked by a static transitioning flag. scheduleReset sets the render system's spareCamera zoom
 * and the follow offset at once. tweenThenReset, which startTransition uses, tweens them instead.
 * Both then schedule a ResetTask, which tweens back, clears the flag and runs any pending action
 * once. fadeToColor sets the flag and tweens spareCamera but schedules no reset.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import my.altenor.TweenManagerHolder;

public class SceneTransition {

    /**
     * Set by every entry point and cleared only by a completed ResetTask. fadeToColor sets it
     * without scheduling a reset, so it stays true until a later reset finishes.
     */
    private static boolean transitioning;

    /**
     * Runs once after the next reset completes and is then dropped; calling setPendingAction again
     * before that replaces it.
     */
    private static Runnable pendingAction;

    public static void setPendingAction(Runnable action) {
        SceneTransition.pendingAction = action;
    }


    public static boolean isTransitioning() {
        return transitioning;
    }

    /**
     * Dims the overlay and offsets the camera, then restores both once the wait delay has passed.
     */
    public static void scheduleReset(final com.badlogic.ashley.core.Engine engine, float waitDelay) {
        // The values are set at once rather than tweened, and the reset waits one second beyond
        // waitDelay: a waitDelay of 2 schedules it after 3 seconds.
        transitioning = true;
        final GameRenderSystem renderSystem = engine.getSystem(GameRenderSystem.class);
        final CameraFollowSystem3 cameraSystem = engine.getSystem(CameraFollowSystem3.class);
        final float alpha = 0.7f;
        renderSystem.spareCamera.zoom = alpha;
        // The offsets are negative 30% of the viewport width and negative 20% of its height, so a
        // 20 by 10 viewport gives (-6, -2).
        cameraSystem.getOffset().x = -AbstractRenderer.viewport.x * 0.3F;
        cameraSystem.getOffset().y = -AbstractRenderer.viewport.y * 0.2F;

        Timer.schedule(new ResetTask(engine), waitDelay + 1);
    }

    public static void tweenThenReset(final com.badlogic.ashley.core.Engine engine, Vector2 offset, float alpha, float waitDelay) {
        transitioning = true;
        final CameraFollowSystem3 cameraSystem = engine.getSystem(CameraFollowSystem3.class);
        final com.badlogic.gdx.graphics.OrthographicCamera color = engine.getSystem(GameRenderSystem.class).spareCamera;
        // Both tweens run in parallel with duration 1 on the shared tweenManager, so they advance
        // only while that manager is updated.
        Timeline.createParallel()
                .beginParallel()
                    .push(Tween.to(color, 2, 1).target(alpha))
                    .push(Tween.to(cameraSystem.getOffset(), 1, 1).target(offset.x, offset.y))
                .end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> baseTween) {
                        // The reset is scheduled only when the whole timeline completes, so
                        // waitDelay counts from the end of the tweens.
                        if(type == TweenCallback.COMPLETE){
                            Timer.schedule(new ResetTask(engine), waitDelay);
                        }
                    }
                })
                .build()
                .start(TweenManagerHolder.tweenManager);
    }

    public static void startTransition(final com.badlogic.ashley.core.Engine engine, float waitDelay) {
        float cameraPadding = 0.3f;
        final float alpha = 0.7f;
        // Same offset as scheduleReset, but reached by tweening with a target of 0.7 instead of
        // being set directly.
        Vector2 offset = new Vector2(-AbstractRenderer.viewport.x * cameraPadding, -AbstractRenderer.viewport.y * 0.2F);
        tweenThenReset(engine, offset, alpha, waitDelay);
    }

    public static void fadeToColor(final com.badlogic.ashley.core.Engine engine, final Vector2 targetPos) {
        transitioning = true;
        final CameraFollowSystem3 cameraSystem = engine.getSystem(CameraFollowSystem3.class);
        final com.badlogic.gdx.graphics.OrthographicCamera color = engine.getSystem(GameRenderSystem.class).spareCamera;

        // Only spareCamera is tweened here, and no ResetTask follows.
        Timeline.createParallel()
                .beginParallel()
                .push(Tween.to(color, 2, 1).target(0.7f))
                .end()
                .build()
                .start(TweenManagerHolder.tweenManager);
    }

    /**
     * Shared finishing step: tweens spareCamera type 2 to 1 and the offset to zero together. It
     * clears the flag and runs the pending action only when that timeline completes.
     */
    private static class ResetTask extends Timer.Task {

        protected  com.badlogic.ashley.core.Engine entity;

        public ResetTask(com.badlogic.ashley.core.Engine engine) {
            entity = engine;
        }

        @Override
        public void run() {
            final com.badlogic.gdx.graphics.OrthographicCamera color = entity.getSystem(GameRenderSystem.class).spareCamera;
            final CameraFollowSystem3 cameraSystem = entity.getSystem(CameraFollowSystem3.class);
            Timeline.createParallel()
                    .beginParallel()
                    .push(Tween.to(color, 2, 1).target(1))
                    .push(Tween.to(cameraSystem.getOffset(), 1, 1).target(0, 0))
                    .end()
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> baseTween) {
                            if (type == TweenCallback.COMPLETE) {
                                transitioning = false;
                                if (pendingAction != null) {
                                    Runnable action = pendingAction;
                                    // Nulled before the run, so a pending action set from inside
                                    // run() is kept for the next reset.
                                    pendingAction = null;
                                    action.run();
                                }
                            }
                        }
                    })
                    .build()
                    .start(TweenManagerHolder.tweenManager);
        }
    }
}
