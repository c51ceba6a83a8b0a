/*
 * Drives the balloon each frame. It advances its own TweenManager, finds the entity whose Spine
 * skeleton is named balloon, and may launch a flight when the balloon is not down. A tap during a
 * flight is unprojected and tested against the skeleton. A hit sets caught and calls deactivate,
 * so each flight yields one catch. The activator's balloonDown flag is the shared state that
 * separates launching from catching.
 */
package com.meldelin.superpaczka.gameplay.baloon;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;

import unnamed.CooldownTimer;
import unnamed.SpineActor;

@SuppressWarnings("unused")
class BalloonSystem extends BaseSystem {
  private ComponentMapper<Spine> spines;
  @Wire
  private Camera camera;
  @Wire
  private BalloonActivator balloonActivator;

  /**
   * -1 means not found yet. The lookup repeats each frame until a match exists, and the last
   * matching entity wins.
   */
  private int balloonEntity = -1;

  /**
   * Set once the balloon has been tapped, until the next flight starts.
   */
  private boolean caught = false;

  private final CooldownTimer updateBarrier = new CooldownTimer(4.0f);

  private final TweenManager tweenManager = new TweenManager();

  private final Vector3 touch = new Vector3();
  private final Rectangle rect = new Rectangle();

  @AspectDescriptor(all={Spine.class})
  private EntitySubscription subscription;

  @Override
  protected void processSystem() {
    tweenManager.update(world.delta);

    if (balloonEntity == -1) {
      final IntBag subs = subscription.getEntities();

      for (int i = 0, size = subs.size(); i < size; i++) {
        int entityId = subs.getData()[i];
        if (spines.get(entityId).spineGraphic.skeletonName.equals("balloon")) {
          balloonEntity = entityId;
        }
      }
    }

    if (balloonEntity == -1) return;

    // Unlike the airplane, a launch also needs a 20% roll. It therefore happens on about one in
    // five frames that pass the other two checks.
    if (!balloonActivator.isBalloonDown() && !updateBarrier.update(world.delta) && MathUtils.randomBoolean(0.2f)) {
      caught = false;
      balloonActivator.active(balloonEntity, tweenManager);
    }

    if (balloonActivator.isBalloonDown() && !caught && Gdx.input.justTouched()) {
      touch.set(
          Gdx.input.getX(),
          Gdx.input.getY(), 0.0f
      );
      // Turns the screen tap into world coordinates before the hit test against the skeleton.
      camera.main.unproject(touch);

      final SpineActor spineActor = spines.get(balloonEntity).spineGraphic;

      // A miss ends the frame, and the balloon stays catchable.
      if (!spineActor.containsPoint(touch.x, touch.y)) {
        return;
      }

      caught = true;
      balloonActivator.deactivate(balloonEntity, tweenManager);

    }
  }
}
