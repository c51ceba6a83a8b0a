/*
 * Pooled component holding an NPC's next and last target points, speed, view range and enabled
 * flag. Reset disables it, zeroes both targets, restores BASE_VIEW_RANGE and draws a new speed.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class NpcComponent extends PooledComponent {
    public static final float BASE_VIEW_RANGE = 1.4F;


    public Vector2 nextTarget = new Vector2();
    public Vector2 lastTarget = new Vector2();

    /**
     * Each instance gets a random speed in the 1.7 to 1.8 range; reset rerolls it, so a pooled
     * reuse does not keep the old speed.
     */
    public float speed = MathUtils.random(1.7F,1.8F);
    public float viewRange = BASE_VIEW_RANGE;
    public boolean enabled = false;

    @Override
    protected void reset() {
        enabled = false;
        speed = MathUtils.random(1.7F,1.8F);
        nextTarget.setZero();
        lastTarget.setZero();
        viewRange = BASE_VIEW_RANGE;
    }
}
