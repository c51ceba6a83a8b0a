/*
 * Picks random positions for transforms from the main camera's view. place scatters a point over x
 * 0..21 and y 25%..90% of the viewport height. placeOutOfFrustum puts the point left or right of
 * the visible area plus a margin. It also keeps consecutive placements at least 2.65 apart in x
 * through lastX, which persists between calls.
 */
package com.meldelin.superpaczka.gameplay.engine;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.superpaczka.gameplay.Camera;

import pl.mk5.gdx.arranger.runtime.Transform;

public class TransformPlacer {
  private static final float MIN_DISTANCE_X = 2.65f;
  private static final float MIN_Y = 0.25f;
  private static final float MAX_Y = 0.9f;
  @Wire
  private Camera camera;
  private float lastX;

  public void place(Transform transform) {
    transform.position.set(MathUtils.map(0f, 1f, 0f, 21f, MathUtils.random()), MathUtils.map(0f, 1f, MIN_Y * camera.main.viewportHeight, MAX_Y * camera.main.viewportHeight, MathUtils.random()));
  }

  public void placeOutOfFrustum(Transform transform, float outOfExtraSpace) {
    boolean toRight;
    // A side counts as open when the camera, widened by the margin, still leaves room before the
    // world edge. If both sides are open the side is random; otherwise the right side is chosen
    // only if it is open, so the left is used when neither is.
    boolean isVisibleLeft = (camera.main.position.x - outOfExtraSpace) > (-camera.main.viewportWidth * 0.5f);
    boolean isVisibleRight = (camera.main.position.x + outOfExtraSpace) < 21f;
    if (isVisibleLeft && isVisibleRight) {
      toRight = MathUtils.randomBoolean();
    } else {
      toRight = isVisibleRight;
    }
    if (!toRight) {
      // x spans from -0.25 to the camera's left edge minus the margin. y passes the random value
      // through smooth2, whose S-curve bunches picks toward the bottom and top of the band.
      transform.position.set(MathUtils.map(0f, 1f, -MIN_Y, camera.main.position.x - camera.main.viewportWidth * 0.5f - outOfExtraSpace, MathUtils.random()), MathUtils.map(0f, 1f, MIN_Y * camera.main.viewportHeight, camera.main.viewportHeight * MAX_Y - MIN_Y, Interpolation.smooth2.apply(MathUtils.random())));
    } else {
      // x spans from the camera's right edge to 21 plus the margin.
      transform.position.set(MathUtils.map(0f, 1f, camera.main.position.x + camera.main.viewportWidth * 0.5f, outOfExtraSpace + 21f, MathUtils.random()), MathUtils.map(0f, 1f, MIN_Y * camera.main.viewportHeight, camera.main.viewportHeight * MAX_Y - MIN_Y, Interpolation.smooth2.apply(MathUtils.random())));
    }
    // A lastX of 0 means nothing has been placed yet, so the first call skips the spacing check.
    // Example: with lastX 10 and a new x of 11 on the right side, x becomes 13.65.
    if (lastX != 0f && Math.abs(transform.position.x - lastX) < MIN_DISTANCE_X) {
      transform.position.x += (!toRight ? -1 : 1) * MIN_DISTANCE_X;
    }
    lastX = transform.position.x;
  }
}
