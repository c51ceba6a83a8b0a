/*
 * Tells whether a Spine entity has left its side of the world: an unflipped one once x is below
 * -0.25, a flipped one once x is above 21.25. This matches FlyingCharacterMovementProcessor, where
 * a flipped skeleton moves toward +x.
 */
package com.meldelin.superpaczka.gameplay.engine;

import com.meldelin.superpaczka.common.components.Spine;

import pl.mk5.gdx.arranger.runtime.Transform;

public class SpineBoundsChecker {
  public boolean isOutOfWorld(Transform transform, Spine spine) {
    return !spine.spineGraphic.skeleton.getFlipX() && transform.position.x + 0.25f < 0f
        || spine.spineGraphic.skeleton.getFlipX() && transform.position.x - 0.25f > 21f;
  }
}
