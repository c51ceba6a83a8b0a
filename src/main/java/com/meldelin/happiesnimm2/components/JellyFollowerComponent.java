/*
 * Pooled component storing a follower's offset, radius, radius offset and last target point; reset
 * zeroes every field, so a reused instance carries no previous position.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class JellyFollowerComponent extends PooledComponent {
    public Vector2 offset = new Vector2();
    public float jellyRadius;
    public float targetRadiusOffset = 0;

    public Vector2 lastTarget = new Vector2();


    @Override
    protected void reset() {
        offset.setZero();
        targetRadiusOffset = 0;
        lastTarget.setZero();
        jellyRadius = 0;
    }
}
