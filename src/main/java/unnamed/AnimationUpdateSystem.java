/*
 * Advances the shared static tween manager by each engine update's delta time.
 */
package unnamed;

import my.altenor.TweenManagerHolder;

public class AnimationUpdateSystem extends com.badlogic.ashley.core.EntitySystem {
    @Override
    public void update(float deltaTime) {
        TweenManagerHolder.tweenManager.update(deltaTime);
    }
}
