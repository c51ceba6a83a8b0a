package my.altenor.artemis.systems;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.BaseSystem;

import my.altenor.TweenManagerHolder;

/**
 * Advances the shared tween manager of TweenManagerHolder by the world delta.
 */
public class TweenManagerSystem extends BaseSystem {

    public final TweenManager tweenManager = TweenManagerHolder.tweenManager;

    @Override
    protected void processSystem() {
        tweenManager.update(world.delta);
    }
}
