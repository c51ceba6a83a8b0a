/*
 * Creates the balloon entity once at init: a renderable entity with a Transform on layer 1 and a
 * Spine holding the balloon skeleton, which loops the sbay animation. Unlike the airplane, this
 * Spine starts enabled. The skeleton is randomly mirrored and placed at (19.25, 1.75).
 */
package com.meldelin.superpaczka.gameplay.baloon;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.SpineScale;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;
import unnamed.SpineActor;
import unnamed.WorldHolder;

@SuppressWarnings("unused")
class BalloonCreator implements Initializable {
  private ComponentMapper<Spine> spines;
  private ComponentMapper<Transform> transforms;
  private ComponentMapper<Renderable> renderables;

  @Wire
  private WorldHolder world;
  @Wire
  private Camera camera;

  @Override
  public void init() {
    final int entityId = world.getWorld().create();
    renderables.create(entityId);

    final SpineActor balloonSpine = new SpineActor(GameAssets.spines, "games/super-paczka-nimm2/spines/balloon.skel", SpineScale.getScale());
    balloonSpine.playAnimation("sbay",true);

    final Transform transform = transforms.create(entityId);

    final Spine spine = spines.create(entityId);
    spine.spineGraphic = balloonSpine;
    spine.disabled = false;

    transform.layer = 1;
    // The flip is chosen once at creation, and the shown activator never changes it.
    balloonSpine.skeleton.setFlipX(MathUtils.randomBoolean());
    // This is the starting point. active later overwrites x, while y changes only through the
    // activator's tweens.
    transform.position.set(19.25f, 1.75f);
  }
}
