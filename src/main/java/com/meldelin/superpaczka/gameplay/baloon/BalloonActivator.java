/*
 * Raises and lowers the balloon entity with tweens run on the caller's TweenManager. active
 * enables the Spine and picks a random x. It starts a timeline that lifts y to three quarters of
 * the viewport height over 2 seconds and, after a 5-second delay, brings it to 4.7 over 1.5
 * seconds. deactivate kills that timeline, awards 150 points with a sound and tweens y to 4.7 in 1
 * second. On completion, both timelines clear currentTween and balloonDown and disable the Spine,
 * which allows active to run again.
 */
package com.meldelin.superpaczka.gameplay.baloon;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quint;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;

import pl.mk5.gdx.arranger.runtime.Transform;

@SuppressWarnings("unused")
class BalloonActivator {
  @Wire
  private Camera camera;
  private ComponentMapper<Transform> transforms;
  private ComponentMapper<Spine> spines;

  /**
   * The running timeline; while it is non-null, active returns at once.
   */
  private Timeline currentTween;

  private boolean balloonDown;

  BalloonActivator() {
  }

  void active(final int entityId, final TweenManager tweenManager) {
    if (currentTween != null) return;

    final Spine spine = spines.get(entityId);
    spine.disabled = false;

    final Transform transform = transforms.get(entityId);

    // As with the airplane, a viewport 8 wide maps the random roll into the range 6 to 19.
    transform.position.x = MathUtils.map(
        0.0f,
        1.0f,
        0.75f * camera.main.viewportWidth,
        21.0f - 0.25f * camera.main.viewportWidth,
        MathUtils.random()
    );
    // For example, a viewport 6 high gives a target y of 4.5.
    final float targetY = camera.main.viewportHeight * 0.75f;

    balloonDown = true;

    // tween type 3 animates the y coordinate of the position
    currentTween = Timeline.createParallel()
        .beginParallel()
          .push(Tween.to(transform.position, 3, 2).ease(Quint.INOUT).target(targetY))
          .push(Tween.to(transform.position, 3, 1.5f).ease(Quint.INOUT).target(4.7f).delay(5.0f))
        .end()
        .setCallback((type, source) -> {
          if (type == TweenCallback.COMPLETE) {
            currentTween = null;
            balloonDown = false;
            spine.disabled = true;
          }
        })
        .start(tweenManager);
  }

  void deactivate(final int entityId, final TweenManager tweenManager) {
    // This stops the rising timeline so that it cannot fight the new descent. It requires
    // currentTween to be set, which holds while balloonDown is true.
    currentTween.kill();

    final Transform transform = transforms.get(entityId);

    GameState.addPoints(150);
    GameAssets.Sounds.catchGift.play();

    currentTween = Timeline.createParallel()
        .beginParallel()
          .push(Tween.to(transform.position, 3, 1).ease(Quint.INOUT).target(4.7f))
        .end()
        .setCallback((type, source) -> {
          if (type == TweenCallback.COMPLETE) {
            currentTween = null;
            balloonDown = false;
            spines.get(entityId).disabled = true;
          }
        })
        .start(tweenManager);

  }

  boolean isBalloonDown() {
    return balloonDown;
  }
}
