/*
 * Turns player input into releases of the hanging jelly. A screen touch or the space key goes
 * through onTap, which asks the swing manager to release and then ignores further taps for two
 * seconds. The back key switches to the menu state. Every other InputProcessor and GestureListener
 * callback returns false, leaving the event for other handlers; the system has no per-frame work
 * and starts disabled.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.wiezanimm2.factories.JellyFactory;
import com.meldelin.wiezanimm2.states.GameplayState;
import com.meldelin.wiezanimm2.states.MenuState;

import my.altenor.App;

import unnamed.JellySwingManager;

public class GameplayInputSystem extends BaseSystem implements InputProcessor, GestureDetector.GestureListener {
    @Wire
    private GameplayState gameplayState;

    @Wire
    private JellyFactory jellyCreator;

    @Wire
    private JellySwingManager swingManager;

    /**
     * Set by onTap and cleared by the Timer task; while it is set, taps return false without
     * releasing.
     */
    private boolean tapLock;

    /**
     * Allows one release per lock period, until the task scheduled through Timer.schedule clears tapLock.
     * Returns false while locked, so the event stays unconsumed.
     */
    private boolean onTap() {
        if (tapLock)
            return false;

        tapLock = true;
        
        // The release is requested through postRelease rather than carried out here.
        releaseHangingJelly();

        // The libGDX Timer delay is in seconds, so the lock lasts 2 s. A task is scheduled only
        // after a release, and no release happens until the lock clears, so at most one task is
        // pending at a time.
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                tapLock = false;
            }
        }, 2);
        return true;
    }

    private void releaseHangingJelly() {
        swingManager.postRelease();
    }

    @Override
    public void initialize() {
        // Starts disabled; processSystem is empty, so all behaviour comes from the input
        // callbacks.
        setEnabled(false);
    }

    @Override
    protected void processSystem() {
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // The gesture touchDown does not consume the event; only the InputProcessor touchDown
        // below triggers a release.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Any pointer and any button count as a tap.
        return onTap();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
        case 62: // space
            return onTap();
        case 4: // back
            // Back always consumes the event, even while tapLock is set.
            App.getInstance().getStateManager().setState(MenuState.class);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char arg0) {
        return false;
    }
}
