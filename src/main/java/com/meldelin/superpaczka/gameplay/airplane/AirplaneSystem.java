/*
 * Drives the airplane each frame. It advances its own TweenManager, finds the entity whose Spine
 * skeleton is named airplane, and launches a flight when the plane is not down and the cooldown
 * check passes. A tap during a flight is unprojected into world coordinates and tested against the
 * skeleton. A hit sets caught and calls deactivate, so each flight can be caught only once. The
 * activator's airplaneDown flag keeps launching and catching apart.
 */
package com.meldelin.superpaczka.gameplay.airplane;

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
class AirplaneSystem extends BaseSystem {
  private ComponentMapper<Spine> spines;
  @Wire
  private Camera camera;
  @Wire
  private AirplaneActivator airplaneActivator;

  /**
   * The launch check takes the negated result of update(world.delta) with a 4-second setting.
   */
  private final CooldownTimer updateBarrier = new CooldownTimer(4.0f);

  private final TweenManager tweenManager = new TweenManager();

  private final Vector3 touch = new Vector3();
  private final Rectangle rect = new Rectangle();

  @AspectDescriptor(all={Spine.class})
  private EntitySubscription subscription;

  /**
   * -1 means not found yet. The lookup repeats each frame until a match exists; if several
   * entities match, the last one in the bag wins.
   */
  private int airplane = -1;

  /**
   * Set once the airplane has been tapped, until the next flight starts.
   */
  private boolean caught = false;

  @Override
  protected void processSystem() {
    tweenManager.update(world.delta);

    if (airplane == -1) {
      final IntBag subs = subscription.getEntities();

      for (int i = 0, size = subs.size(); i < size; i++) {
        int entityId = subs.getData()[i];
        if (spines.get(entityId).spineGraphic.skeletonName.equals("airplane")) {
          airplane = entityId;
        }
      }
    }

    if (airplane == -1) return;

    // randomBoolean(1.0f) is always true, so a launch depends only on the plane being up and on
    // the cooldown result.
    if (!airplaneActivator.isAirplaneDown() && !updateBarrier.update(world.delta) && MathUtils.randomBoolean(1.0f)) {
      caught = false;
      airplaneActivator.active(airplane, tweenManager);
    }

    if (airplaneActivator.isAirplaneDown() && !caught && Gdx.input.justTouched()) {
      touch.set(
          Gdx.input.getX(),
          Gdx.input.getY(), 0.0f
      );
      camera.main.unproject(touch);

      final SpineActor spineActor = spines.get(airplane).spineGraphic;

      // A tap that misses the skeleton ends the frame without a catch.
      if (!spineActor.containsPoint(touch.x, touch.y)) {
        return;
      }

      caught = true;
      airplaneActivator.deactivate(airplane, tweenManager);

    }
  }
}
