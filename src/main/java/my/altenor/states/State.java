/*
 * Base for every managed state. The constructor calls preCreate and marks the state initialized
 * only when it returns true, which GameStateManager checks before listing it. forNextState and
 * fromPrevState pass a map between states. keepLastFrame and lazyDispose steer how
 * GameStateManager disposes the state.
 */
package my.altenor.states;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public abstract class State implements Disposable {

    protected boolean pause;
    protected boolean initialized;

    public TweenManager tweenManager;

    public State() {
        // preCreate runs before subclass constructors and before tweenManager exists, so overrides
        // see default fields and a null tweenManager.
        if (preCreate())
            initialized = true;

        tweenManager = new TweenManager();
    }

    public ObjectMap<String, Object> forNextState() {
        return new ObjectMap<>();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPause() {
        return pause;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public abstract void update(float dt);
    public abstract void render(Batch batch);
    public abstract void resize(int width, int height);
    public abstract void resume();

    public void fromPrevState(ObjectMap<String, Object> data) {

    }

    protected boolean keepLastFrame() {
        return false;
    }

    protected boolean lazyDispose() {
        return false;
    }

    protected boolean preCreate() {
        return true;
    }

}
