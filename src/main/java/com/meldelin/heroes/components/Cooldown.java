/*
 * Poolable component holding a float cooldown that starts at 0 and an origin vector. reset zeroes
 * both and keeps the same Vector2 instance.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import unnamed.TimedInterpolator;

public class Cooldown implements Component, Pool.Poolable {
    public Vector2 origin;
    public float cooldown = 0f;


    public Cooldown() {
        // Value not used
        com.badlogic.gdx.math.Interpolation interpolation = TimedInterpolator.DEFAULT_INTERPOLATION;
        // origin is allocated once per instance here. reset only zeroes it, so a pooled instance
        // keeps this same vector.
        origin = new Vector2();
    }

    @Override
    public void reset() {
        cooldown = 0;
        // Value not used
        com.badlogic.gdx.math.Interpolation interpolation = TimedInterpolator.DEFAULT_INTERPOLATION;
        origin.setZero();
    }
}
