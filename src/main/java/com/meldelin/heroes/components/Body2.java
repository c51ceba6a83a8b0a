/*
 * Poolable component pairing a PointHolder shape with an origin vector. reset drops the shape
 * reference to null and zeroes origin in place.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import unnamed.PointHolder;

public class Body2 implements Component, Pool.Poolable {
    public PointHolder shape;
    public Vector2 origin = new Vector2();

    @Override
    public void reset() {
        shape = null;
        origin.setZero();
    }
}
