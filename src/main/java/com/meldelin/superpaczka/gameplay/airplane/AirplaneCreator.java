/*
 * Creates the airplane entity once at init: a renderable entity with a Transform on layer 2 and a
 * Spine holding the airplane skeleton. The Spine starts disabled, so the plane stays hidden until
 * AirplaneActivator enables it.
 */
package com.meldelin.superpaczka.gameplay.airplane;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.SpineScale;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;
import unnamed.SpineActor;
import unnamed.WorldHolder;

@SuppressWarnings("unused")
class AirplaneCreator implements Initializable {
  private ComponentMapper<Spine> spines;
  private ComponentMapper<Transform> transforms;
  private ComponentMapper<Renderable> renderables;

  @Wire
  private WorldHolder world;

  @Override
  public void init() {
    final int entityId = world.getWorld().create();
    renderables.create(entityId);

    final SpineActor airplaneSpine = new SpineActor(GameAssets.spines, "games/super-paczka-nimm2/spines/airplane.skel", SpineScale.getScale());

    final Transform transform = transforms.create(entityId);

    final Spine spine = spines.create(entityId);
    spine.spineGraphic = airplaneSpine;
    spine.disabled = true;

    transform.layer = 2;
    // y becomes the skeleton's bounds width plus 2.7, so for a positive width it is above the
    // flight height that active sets. active overwrites both coordinates.
    transform.position.set(2.4f, airplaneSpine.getBoundsWidth() + 2.7f);

  }
}
