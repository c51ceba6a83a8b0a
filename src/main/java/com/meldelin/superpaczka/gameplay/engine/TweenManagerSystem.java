/*
 * Advances the tween manager shared through TweenManagerHolder by the world's frame delta on each
 * system pass. Tweens registered on it elsewhere therefore move in step with the Artemis world.
 */
package com.meldelin.superpaczka.gameplay.engine;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.BaseSystem;

import my.altenor.TweenManagerHolder;

public class TweenManagerSystem extends BaseSystem {
  public final TweenManager            tweenManager = TweenManagerHolder.tweenManager;
                        
  @Override             
  protected void processSystem() {
    tweenManager.update(world.delta);
  }
}
