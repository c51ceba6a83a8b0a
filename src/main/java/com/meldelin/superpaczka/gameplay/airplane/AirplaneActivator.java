/*
 * Starts and ends one airplane flight on a given entity, with the state shared through
 * package-visible fields. active enables the Spine, places the plane at a random x at height 2.7,
 * plays fly_in and then a looping fly, and schedules a Timer task that plays fly_out after one
 * second. deactivate cancels that task, awards 150 points with a sound and plays fly_out at once.
 * In both paths an OnAirplaneGone listener resets currentTween and airplaneDown when fly_out
 * completes, which lets active run again.
 */
package com.meldelin.superpaczka.gameplay.airplane;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;

import pl.mk5.gdx.arranger.runtime.Transform;

@SuppressWarnings("unused")
class AirplaneActivator {
  @Wire
  private Camera camera;
  private ComponentMapper<Transform> transforms;
  private ComponentMapper<Spine> spines;

  /**
   * Pending fly-out task; it is set by active and cleared by OnAirplaneGone, and active returns
   * early while it is non-null.
   */
  Timer.Task currentTween;

  /**
   * True from launch until fly_out completes; AirplaneSystem reads it to block new launches and to
   * accept taps.
   */
  boolean airplaneDown;

  AirplaneActivator() {
  }

  void active(final int entityId, final TweenManager tweenManager) {
    if (currentTween != null) return;

    final Spine spine = spines.get(entityId);
    spine.disabled = false;
    spine.spineGraphic.animationState.clearListenerNotifications();

    final Transform transform = transforms.get(entityId);

    // With a viewport 8 wide, the random value maps into the range 6 to 19, so a roll of 0.5 gives
    // x = 12.5.
    transform.position.x = MathUtils.map(
        0.0f,
        1.0f,
        0.75f * camera.main.viewportWidth,
        21.0f - 0.25f * camera.main.viewportWidth,
        MathUtils.random()
    );
    transform.position.y = 2.7f;

    airplaneDown = true;

    spine.spineGraphic.trackHandler.restartAnimation("fly_in",false);
    spine.spineGraphic.trackHandler.playAnimation("fly",true);

    // after a second the airplane flies out and disables itself once gone
    Timer.Task task = new Timer.Task() {
      @Override
      public void run() {
        spine.spineGraphic.trackHandler.playAnimation("fly_out",false,0.25f);
        spine.spineGraphic.animationState.addListener(OnAirplaneGone.instance(spine,AirplaneActivator.this));
      }
    };
    Timer.schedule(task,1.0f);

    currentTween = task;
  }

  /**
   * Called on a successful tap. It relies on active having set currentTween.
   */
  void deactivate(final int entityId, final TweenManager tweenManager) {
    currentTween.cancel();

    final Transform transform = transforms.get(entityId);
    Spine spine = spines.get(entityId);

    GameState.addPoints(150);
    GameAssets.Sounds.catchGift.play();

    spine.spineGraphic.trackHandler.playAnimation("fly_out",false,0.25f);
    spine.spineGraphic.animationState.addListener(OnAirplaneGone.instance(spine,this));

  }

  boolean isAirplaneDown() {
    return airplaneDown;
  }
}
