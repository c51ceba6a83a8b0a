/*
 * Picks a random size for a new jelly and derives the rest from it. The size sets the root bone
 * scale, and it also sets the draw layer, score, speed range and skin. The size table has ten
 * entries: 0.1 appears five times, so it is picked half the time, 0.08 is picked two in ten times,
 * and 0.06, 0.21 and 0.28 are each picked one in ten times.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.FloatArray;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Jelly;

import pl.mk5.gdx.arranger.runtime.Transform;

class JellyKindResolver {

    /**
     * Each entry exactly matches one threshold below, so every picked size falls into a single
     * branch.
     */
    private static final FloatArray sizes = FloatArray.with(
            0.06f, 0.08f, 0.08f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.21f, 0.28f
    );

    void resolve(Jelly jelly, Spine spine, Transform transform) {
        float size = sizes.random();

        // For example, a size of 0.1 with a bounds height of 0.5 gives a sizeScale of 0.2, so a
        // root bone at scale 1 becomes 0.2 in both axes.
        float sizeScale = size / spine.spineGraphic.getBoundsHeight();

        spine.spineGraphic.skeleton.getRootBone().setScale(spine.spineGraphic.skeleton.getRootBone().getScaleX() * sizeScale);

        // Smaller jellies are drawn further back and are worth more points
        if (size <= 0.06f) {
            transform.layer = -4;
            jelly.score = 50;
            jelly.speed = MathUtils.random(.95f, 1.3f);
        } else if (size <= 0.08f) {
            transform.layer = -3;
            jelly.score = 30;
            jelly.speed = MathUtils.random(.95f, 1.5f);
        } else if (size <= 0.1f) {
            transform.layer = -2;
            jelly.score = 20;
            jelly.speed = MathUtils.random(.95f, 1.5999999f);
        } else if (size <= 0.21f) {
            transform.layer = 1;
            jelly.score = 10;
            jelly.speed = MathUtils.random(.95f, 1.65f);
        } else {
            transform.layer = 2;
            jelly.score = 1;
            jelly.speed = MathUtils.random(.95f, 1.8f);
        }

        // Both bounds are inclusive, so the skin is one of the three names ending in 1, 2 or 3.
        spine.spineGraphic.skeleton.setSkin("zelek" + MathUtils.random(1, 3));
    }

}
