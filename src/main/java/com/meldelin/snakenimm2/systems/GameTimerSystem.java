package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.EntitySystem;

import my.altenor.TweenManagerHolder;

/**
 * Updates the shared tween manager with the frame's delta time.
 */
public class GameTimerSystem extends EntitySystem {

    @Override
    public void update(float deltaTime) {
        // Every tween in the shared manager advances by this frame's delta.
        TweenManagerHolder.tweenManager.update(deltaTime);
    }
}
