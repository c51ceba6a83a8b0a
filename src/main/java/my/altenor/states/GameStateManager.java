/*
 * Owns the list of live states, with index 0 as the current one. setState constructs the next
 * state by reflection and gates it through an optional StateAcl. It inserts the new state at the
 * front and disposes the previous one before or after that, as lazyDispose decides. update,
 * render2, resize3 and resume walk the list front to back. render2 draws only captured last frames
 * while any exist, until disposeLastFrames frees them.
 */
package my.altenor.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import my.altenor.App;
import my.altenor.PlatformStub;
import my.altenor.TweenManagerHolder;

import unnamed.RenderItem;
import unnamed.ScreenCapture;
import unnamed.ThrowingSupplier;

public class GameStateManager implements Disposable {

    private PlatformStub loadingListener;
    /**
     * Captured screens of states disposed with keepLastFrame; disposeLastFrames frees their
     * textures.
     */
    private Array<RenderItem> lastFrames;
    /**
     * Blend factors for drawLastFrames, changed by setBlendSource and setBlendDestination.
     */
    private int blendSrc;
    private int blendDst;
    public final Array<State> states;
    /**
     * Holds at most one StateAcl per state class, keyed by the class passed to setState.
     */
    private ObjectMap<Class<?>, StateAcl> stateAcls;
    private OrthographicCamera camera;

    /**
     * Pairs a gate with the action to run instead when the gate answers false; both are required.
     */
    public static class StateAcl {
        private ThrowingSupplier<Boolean> condition;
        private Runnable action;

        public StateAcl(ThrowingSupplier<Boolean> condition, Runnable action) {
            if ((condition == null) || (action == null))
                throw new IllegalArgumentException();

            this.condition = condition;
            this.action = action;
        }
    }

    public GameStateManager(App game) {
        this.lastFrames = new Array<>();
        this.blendSrc = 770;
        this.blendDst = 771;
        this.states = new Array<>();
        this.stateAcls = new ObjectMap<>();
        this.camera = new OrthographicCamera();
        // y-down camera sized once here and used only to draw captured frames.
        this.camera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void setState(Class<?> state) {
        if (loadingListener != null) {
            loadingListener.run();
            return;
        }

        State currentState = getCurrentState();
        if (currentState != null) {
            // Non-lazy: the old state is disposed and removed before the new one is built, so its
            // forNextState is never read.
            if (!currentState.lazyDispose())
                disposeState(currentState);
        }

        try {
            // A protected class is built only when its condition returns true; otherwise its
            // action runs instead. This happens after the non-lazy dispose above. A condition that
            // throws is logged, and the state is not built.
            if (stateAcls.containsKey(state)) {
                if (!stateAcls.get(state).condition.call()) {
                    // An exception from the action is also caught and logged, and ends the call.
                    stateAcls.get(state).action.run();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Constructor[] constructors = ClassReflection.getConstructors(state);
        State newState;
        try {
            // Uses the first public constructor with no arguments; a failure inside it arrives as
            // ReflectionException, is logged, and no state is added.
            newState = (State)constructors[0].newInstance();
        } catch (ReflectionException e) {
            e.printStackTrace();
            return;
        }

        // A state whose preCreate returned false is constructed but never listed, receives no
        // data, and is disposed at once.
        if (newState.isInitialized()) {
            if (states.size > 0)
                newState.fromPrevState(states.peek().forNextState());

            states.insert(0, newState);
        } else {
            if (newState instanceof AppState && ((AppState)newState).renderer != null)
                ((AppState)newState).renderer.dispose();
            newState.dispose();
        }

        if (currentState != null) {
            // Lazy: the old state is disposed only after its successor is listed, so it is still
            // in the list when data is passed.
            if (currentState.lazyDispose())
                disposeState(currentState);
        }

        if (loadingListener != null) {
            loadingListener.runWith("load");
        }
    }

    public void postState(final Class<?> state) {
        // Runs setState on the application thread before the next render, so the switch never
        // happens mid-frame.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setState(state);
            }
        });
    }

    @Override
    public void dispose() {
        if (states.size == 0 || states.peek() == null)
            return;

        // Clears every tween in the shared manager and every StateAcl before disposing renderers
        // and states front to back.
        TweenManagerHolder.tweenManager.killAll();
        stateAcls.clear();

        if (states.size == 0)
            return;

        for (int i = 0; i < states.size; ++i) {
            if (states.get(i) instanceof AppState) {
                AppState appState = (AppState)states.get(i);
                if (appState.renderer != null)
                    appState.renderer.dispose();
            }

            states.get(i).dispose();
        }
    }

    public void update(float dt) {
        if (states.size == 0)
            return;

        for (int i = 0; i < states.size; ++i) {
            State state = states.get(i);
            // Paused states are skipped here, because AppState.update does not check pause itself.
            if (!state.pause)
                state.update(dt);
        }
    }

    public void resume() {
        if (states.size == 0)
            return;

        for (int i = 0; i < states.size; ++i) {
            states.get(i).resume();
        }
    }

    public void disposeLastFrames() {
        for (RenderItem item : lastFrames)
            item.sprite.getTexture().dispose();

        lastFrames.clear();
    }

    public State getCurrentState() {
        if (states.size == 0)
            return null;

        return states.first();
    }

    public int getStateCount() {
        return states.size;
    }

    public void clearStates() {
        // Drops the entries without disposing states or renderers.
        states.clear();
    }

    public void resize3(int width, int height) {
        if (states.size == 0)
            return;

        for (int i = 0; i < states.size; i++)
            states.get(i).resize(width, height);
    }

    public void setPaused(boolean pause) {
        for (int i = 0; i < this.states.size; ++i) {
            states.get(i).setPause(pause);
        }
    }

    public void setBlendSource(int source) {
        blendSrc = source;
    }

    private void drawLastFrames(Batch batch) {
        Color clearColor = App.getInstance().getClearColor();
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        // color and depth buffer bits
        Gdx.gl.glClear(16640);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The blend function is set after begin from the configurable fields; frames are drawn at
        // the origin in capture order.
        batch.setBlendFunction(blendSrc, blendDst);
        for (RenderItem itme : lastFrames) {
            batch.draw(itme.sprite, 0.0f, 0.0f);
        }
        batch.end();
    }

    public void setStateDelayed(final Class<?> state, float delay) {
        // The libGDX Timer runs the task on the application thread after delay seconds.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                setState(state);
            }
        }, delay);
    }

    public void render2(Batch batch) {
        // Any captured frame suppresses rendering of every state.
        if (lastFrames.size > 0) {
            drawLastFrames(batch);
            return;
        }

        if (states.size == 0)
            return;

        for (int i = 0; i < states.size; ++i) {
            State state = states.get(i);
            // Index 0, the current state, renders first; older states render after it.
            state.render(batch);
        }
    }

    public void protectState(Class<?> state, StateAcl stateAcl) {
        // Registering a class twice throws rather than replacing its StateAcl.
        if (stateAcls.containsKey(state))
            throw new RuntimeException("Class " + state.getSimpleName() + " is already protected.");

        stateAcls.put(state, stateAcl);
    }

    public void setBlendDestination(int destination) {
        blendDst = destination;
    }

    private void disposeState(State state) {
        if (state.keepLastFrame()) {
            // The capture is taken while the state is still undisposed and listed.
            lastFrames.add(ScreenCapture.capture(state));
        }

        if (state instanceof AppState) {
            AppState appState = (AppState)state;
            if (appState.renderer != null)
                appState.renderer.dispose();
        }

        state.dispose();
        states.removeValue(state, true);
    }
}
