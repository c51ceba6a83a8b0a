/*
 * Static slot for the shared TweenManager. It is null until App.registerTweenAccessors() fills it,
 * and dispose() does nothing.
 */
package my.altenor;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Disposable;

public class TweenManagerHolder implements Disposable {
    public static TweenManager tweenManager;

    /**
     * Returns the shared tween manager.
     */
    public static TweenManager getTweenManager() {
        return tweenManager;
    }

    @Override
    public void dispose() {
    }
}
