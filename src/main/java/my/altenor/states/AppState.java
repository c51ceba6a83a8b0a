/*
 * Base for states built from annotations. The constructor creates the renderer and the controller
 * through Reflection, then installs the app-wide input. render and update forward only when both
 * exist, and resize only when the renderer exists. update also advances the shared tween manager
 * held by TweenManagerHolder.
 */
package my.altenor.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.input.GestureDetector;

import my.altenor.TweenManagerHolder;
import my.altenor.renderers.UserInterfaceRenderer;

import unnamed.BindGestureListener;
import unnamed.DynamicBinding;
import unnamed.InputProcessorBinding;

public abstract class AppState<T extends AppRenderer, E extends AppController> extends State {

    protected AppInputProcessor inputProcessor;
    protected AppGestureListener gestureListener;

    public T renderer;
    public E controller;

    public AppState() {
        // The renderer is built first, so its constructor sees renderer and controller on this
        // state still null. A missing RenderWith or ControllerBinding throws
        // IllegalArgumentException, and a failed construction leaves the field null.
        renderer = (T)Reflection.createRenderer(this);
        controller = (E)Reflection.createController(this);
        setupInput();
    }

    private void setupInput() {
        InputMultiplexer processor = new InputMultiplexer();
        // With a UserInterfaceRenderer nothing is created, and an empty multiplexer is installed.
        if (!(renderer instanceof UserInterfaceRenderer)) {
            if (Reflection.findAnnotation(this, DynamicBinding.class) != null) {
                inputProcessor = (AppInputProcessor)DynamicClass.createInputProcessor(this);
                gestureListener = (AppGestureListener)DynamicClass.createGestureListener(this);
            } else {
                if (Reflection.findAnnotation(this, InputProcessorBinding.class) != null) {
                    inputProcessor = (AppInputProcessor)Reflection.createInputProcessor(this);
                }
                if (Reflection.findAnnotation(this, BindGestureListener.class) != null) {
                    gestureListener = (AppGestureListener)Reflection.createGestureListener(this);
                }
            }
            AppInputProcessor inputProcessor = this.inputProcessor;
            if (inputProcessor != null) {
                // The processor comes before the gesture detector, so an event it handles (returns
                // true) never reaches gesture detection.
                processor.addProcessor(inputProcessor);
            }
            if (gestureListener != null) {
                processor.addProcessor(new GestureDetector(this.gestureListener));
            }
        }
        // Runs on every construction, so building a state replaces the app-wide input processor.
        Gdx.input.setInputProcessor(processor);
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public final void render(Batch batch) {
        if ((renderer != null) && (controller != null)) {
            renderer.render(batch);
        }
    }

    @Override
    public final void resize(int width, int height) {
        if (renderer == null)
            return;

        renderer.resize2(width, height);
    }

    public final boolean isPaused() {
        return pause;
    }

    @Override
    public final void setPause(boolean pause) {
        this.pause = pause;
    }

    public final void togglePause() {
        pause = !pause;
    }

    @Override
    public final void update(float dt) {
        if ((controller == null) || (renderer == null))
            return;

        // Caps the step at one second: a 2.5 s hitch becomes 1.0.
        if (dt > 1.0f)
            dt = 1.0f;

        // The shared manager advances once per unpaused AppState each frame, because
        // GameStateManager.update calls this for each of them.
        if (TweenManagerHolder.tweenManager != null)
            TweenManagerHolder.tweenManager.update(dt);

        controller.update(dt);
    }

    @Override
    public void resume() {

    }
}
