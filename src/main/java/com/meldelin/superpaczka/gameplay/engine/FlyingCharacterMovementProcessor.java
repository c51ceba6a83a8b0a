/*
 * Moves a flying Spine character sideways by one frame's step. The step is speedScale times the
 * world's frame delta, times the root bone's X scale mapped from 0..1 onto 0.4..0.9. The
 * skeleton's flip flag picks the direction, and the position then lerps 60% of the way to the
 * target.
 */
package com.meldelin.superpaczka.gameplay.engine;

import com.artemis.World;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.superpaczka.TempVectors;
import com.meldelin.superpaczka.common.components.Spine;

import pl.mk5.gdx.arranger.runtime.Transform;

public class FlyingCharacterMovementProcessor {
  private static final float SIZE_IMPACT_MIN = 0.4f;
  private static final float SIZE_IMPACT_MAX = 0.9f;

  public void process(World world, float speedScale, Spine spine, Transform transform) {
    // Example: a scale of 0.5 maps to 0.65, so speedScale 2 and delta 0.016 give a 0.0208 step, of
    // which the lerp applies 0.01248.
    float size = spine.spineGraphic.skeleton.getRootBone().getScaleX();
    // When getFlipX() is true the step goes toward +x, otherwise toward -x.
    if (spine.spineGraphic.skeleton.getFlipX()) {
      TempVectors.tmpVector2.set(transform.position).add(speedScale * world.delta * MathUtils.map(0.0f, 1.0f, SIZE_IMPACT_MIN, SIZE_IMPACT_MAX, size), 0);
    } else {
      TempVectors.tmpVector2.set(transform.position).sub(speedScale * world.delta * MathUtils.map(0.0f, 1.0f, SIZE_IMPACT_MIN, SIZE_IMPACT_MAX, size), 0);
    }
    // The shared TempVectors.tmpVector2 is only scratch here, so whatever it held before is
    // overwritten on each call.
    transform.position.lerp(TempVectors.tmpVector2, 0.6f);
  }
}
