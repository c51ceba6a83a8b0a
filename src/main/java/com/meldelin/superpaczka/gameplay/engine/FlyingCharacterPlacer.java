/*
 * Places a Spine actor by letting the wired TransformPlacer set the transform, then copying that
 * position onto the skeleton so both agree. place uses a random in-world spot. placeOutOfScreen
 * uses a spot beyond the camera view, with a margin of 3.5 times the actor's bounds height, and
 * flips the skeleton at random.
 */
package com.meldelin.superpaczka.gameplay.engine;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.Skeleton;

import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.SpineActor;

public class FlyingCharacterPlacer {
  @Wire
  private TransformPlacer transformPlacer;

  public void place(Transform transform, SpineActor spineActor) {
    transformPlacer.place(transform);
    Skeleton s = spineActor.skeleton;
    s.setPosition(transform.position.x, transform.position.y);
  }

  public void placeOutOfScreen(Transform transform, SpineActor spineActor) {
    transformPlacer.placeOutOfFrustum(transform, 3.5f * spineActor.getBoundsHeight());
    spineActor.skeleton.setFlipX(MathUtils.randomBoolean());
    spineActor.skeleton.setPosition(transform.position.x, transform.position.y);
  }
}
