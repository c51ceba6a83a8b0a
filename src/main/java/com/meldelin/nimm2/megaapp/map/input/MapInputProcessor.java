/*
 * Handles raw keyboard, mouse wheel and drag input for the map camera. touchDown stores the touch
 * position and camera position in static vectors. touchDragged eases the camera toward that stored
 * position, offset by the vertical drag distance, and clamps its Y. touchUp zeroes touchStart,
 * which touchDragged reads as "no drag in progress". Arrow keys and the wheel shift the camera one
 * step, and the S key reports a random badge count change.
 */
package com.meldelin.nimm2.megaapp.map.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.map.mapstates.MapState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

import unnamed.BadgeListener;

public class MapInputProcessor extends AppInputProcessor<MapState> {
    /**
     * A zero vector marks "no drag"; a touchDown at screen (0,0) also stores zero, so a drag
     * starting there is ignored.
     */
    private static final Vector3 touchStart = new Vector3();
    private static final Vector3 cameraStart = new Vector3();
    private static final Vector3 dragTarget = new Vector3();

    public MapInputProcessor(MapState state) {
        super(state);

        Gdx.graphics.getHeight();
    }

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case 19: // DPAD up
                state.controller.cameraController.startCameraShift(1);
                break;

            case 20: // DPAD down
                state.controller.cameraController.startCameraShift(-1);
                break;

            // Reports a random count from 1 to 3 (MathUtils.random on ints is inclusive) for a
            // ModuleIdent drawn from every constant except the last two.
            case 47: // S key
                ((BadgeListener) App.getInstance()).onBadgeCountChanged(MathUtils.random(1, 3), ModuleIdent.values()[MathUtils.random(0, ModuleIdent.values().length - 3)]);
                break;
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Exceptions are logged rather than rethrown, and the event is never consumed.
        try {
            if (!touchStart.isZero()) {
                // Screen Y grows downward; for example, touchStart.y 400 and screenY 500 give
                // offset 100, so the target is cameraStart.y + 100.
                float screenOffsetY = screenY - touchStart.y;

                dragTarget.set(cameraStart.x, cameraStart.y, 0).add(0, screenOffsetY, 0);

                // Each drag event covers 20% of the remaining distance, so the camera trails the
                // finger instead of jumping.
                state.renderer.camera.position.lerp(dragTarget, 0.2f);
                // Keeps Y between the controller's lower limit and half the viewport height.
                state.renderer.camera.position.y = MathUtils.clamp(state.renderer.camera.position.y, state.controller.cameraController.getLowerLimit(), state.renderer.camera.viewportHeight * 0.5f);

                state.controller.cameraController.checkCameraLimit();
            }
        } catch (Exception e) {
            Gdx.app.log("MapInputProcessor", e.getLocalizedMessage(), e);
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Positive amountY shifts by +1; zero or negative shifts by -1.
        if (amountY > 0) {
            state.controller.cameraController.startCameraShift(1);
        } else {
            state.controller.cameraController.startCameraShift(-1);
        }

        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        try {
            touchStart.set(screenX, screenY, 0);
            cameraStart.set(state.renderer.camera.position);
            // Passes zero to startShake on every new touch.
            state.controller.cameraController.startShake(0);
        } catch (Exception e) {
            Gdx.app.log("MapInputProcessor", e.getLocalizedMessage(), e);
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchStart.setZero();
        return false;
    }
}
