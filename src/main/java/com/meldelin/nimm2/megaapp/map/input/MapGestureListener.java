/*
 * Routes taps on the map screen through a fixed priority chain: the arrow hint, the UI overlay
 * stage, the badge icon, the badge popup's hint, module icons in world space, then whichever
 * overlay, dialog or popup is open. Each stage that consumes the tap returns true, so later stages
 * never see it. One static touchPoint vector is reused and rewritten between stages, sometimes in
 * Y-mirrored screen coordinates and sometimes unprojected into world coordinates. A fling starts a
 * camera shake, and every other gesture is left unconsumed by returning false.
 */
package com.meldelin.nimm2.megaapp.map.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.map.mapstates.MapState;

import my.altenor.states.AppGestureListener;

import unnamed.BadgePopup;
import unnamed.BadgeWidget;
import unnamed.MapTransitionTask;
import unnamed.MapUiOverlay;
import unnamed.MusicManager;
import unnamed.SpineIconWidget;
import unnamed.UiScreen;

public class MapGestureListener extends AppGestureListener<MapState> {
    /**
     * Shared by all instances and overwritten at each stage of tap, so no stage may rely on the
     * value a previous stage left behind.
     */
    private static final Vector3 touchPoint = new Vector3();
    /**
     * While true, tap returns false at once; only the constructor's timer task clears it.
     */
    private boolean ready = true;
    private MapUiOverlay overlay;

    public MapGestureListener(MapState state) {
        super(state);

        // taps are ignored until the UI overlay has been fetched
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Runs once, one second after construction; the overlay is assigned before the
                // flag is cleared, so tap never passes the gate with overlay unset.
                overlay = ((UiScreen) Gdx.app.getApplicationListener()).getStage();
                ready = false;
            }
        }, 1);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        // Returning false leaves the touch unconsumed for any other input handler.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        if (ready) return false;

        // Y is mirrored against Gdx.graphics.getHeight() for the screen-space checks that follow.
        touchPoint.set(x, Gdx.graphics.getHeight() - y - 1, 1);
        // The arrow hint has the highest priority; for example arrow.getScaleX() of 1 shifts the
        // camera by -1, and of -1 or 0 shifts it by 1.
        if (state.renderer.physicsWorld.isTouched(touchPoint)) {
            // The shift direction is the opposite sign of arrow.getScaleX().
            state.controller.cameraController.startCameraShift(state.renderer.physicsWorld.arrow.getScaleX() > 0f ? -1 : 1);
            return true;
        }

        // The UI overlay stage is checked next, using the same Y-mirrored point.
        if (overlay.handleTouch(touchPoint.x, touchPoint.y)) return true;

        // A hit on the badge icon replaces any current popup with a new BadgePopup, then lays it
        // out for the current screen size.
        if (state.renderer.badgeIconSprite.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
            state.renderer.popup = new BadgePopup();
            state.renderer.resizeOverlays(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            MegaAppAssets.click.play();
            return true;
        }

        // Only shows or hides the hint and does not return, so the tap continues to the later
        // stages.
        if (state.renderer.popup != null) {
            BadgeWidget badge = state.renderer.popup.badgeAt(touchPoint.x, touchPoint.y);
            if (badge != null) {
                state.renderer.pointerHint.show(touchPoint.x, touchPoint.y, badge.getDescription());
            } else {
                state.renderer.pointerHint.hide();
            }
        }

        // Module icons can only be hit when nothing covers the map: no module overlay, no popup
        // and an empty dialog stack.
        if (state.renderer.moduleOverlay == null && state.renderer.popup == null && state.renderer.dialogs.size == 0) {
            // Uses the raw y-down touch because camera.unproject flips Y itself; afterwards
            // touchPoint holds world coordinates.
            touchPoint.set(x, y, 1);
            state.renderer.camera.unproject(touchPoint);
            SpineIconWidget target = state.renderer.moduleLayer.findAt(touchPoint);
            if (target != null) {
                MegaAppAssets.click.play();
                // Plays the "onclick" animation once (no looping) before the transition starts.
                target.spineActor.setAnimation("onclick", false);
                launchTarget(target);
                return true;
            }
        }

        // Restores Y-mirrored screen coordinates because the unproject above overwrote touchPoint.
        touchPoint.set(x, Gdx.graphics.getHeight() - y - 1, 1);
        // Short-circuits at the first consumer in this order: module overlay, then only the top
        // dialog, then the popup.
        if ((state.renderer.moduleOverlay != null && state.renderer.moduleOverlay.handleTouch(touchPoint)) || (!state.renderer.dialogs.isEmpty() && state.renderer.dialogs.peek().handleTouch(touchPoint)) || (state.renderer.popup != null && state.renderer.popup.handleTouch(touchPoint))) {
            MegaAppAssets.click.play();
            // Layout is deferred to a posted runnable, so overlays that the handler just changed
            // are resized after tap returns.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    state.renderer.resizeOverlays(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                }
            });
            return true;
        }

        return false;
    }

    private void launchTarget(SpineIconWidget target) {
        // Clears the input processor so no further input reaches the map while the music fades and
        // the transition task runs.
        Gdx.input.setInputProcessor((InputProcessor) null);
        MusicManager.fadeOutMusic();
        new MapTransitionTask(target, state).run();
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // The vertical fling velocity drives the shake, yet the fling stays unconsumed.
        state.controller.cameraController.startShake(velocityY);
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
}
