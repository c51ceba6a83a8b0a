/*
 * Moves an orthographic camera vertically frame by frame: startCameraShift sets up an eased move
 * of one shiftStep, startShake sets up a fading drift, and updateCamera applies whichever is
 * active, with a pending shift taking precedence over a shake. resize must run before the first
 * shift or shake, because it sets shiftStep, minY and maxOffset from the screen height and the map
 * layout. When a shake ends, checkCameraLimit dispatches "camera_limit" as the camera crosses the
 * lower or upper limit.
 */
package unnamed;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.nimm2.megaapp.map.mapstates.MapRenderer;

import my.altenor.states.GraphicsSystem;

/**
 * Moves the camera vertically with eased shifts and decaying shakes. Both are clamped between minY
 * and half of camera.viewportHeight.
 */
public class CameraController extends GraphicsSystem implements Resizable {
    private final com.badlogic.gdx.graphics.OrthographicCamera camera;
    private final MapRenderer mapRenderer;

    private boolean enabled = true;
    private float elapsed, pendingShift, startY, targetY, shiftStep, minY;
    private boolean atLimit = true;

    private static final Interpolation interpolator = Interpolation.pow2Out;

    private float maxOffset;
    private float shakeStrength = 1.0f;
    private float shakeTime = 0;
    private float shakeSpeed;

    public CameraController(com.badlogic.gdx.graphics.OrthographicCamera camera, MapRenderer mapRenderer) {
        new Vector3();
        this.camera = camera;
        this.mapRenderer = mapRenderer;
    }

    /**
     * @param movement 1 for up, -1 for down
     */
    public void startCameraShift(int movement) {
        // A nonzero pendingShift marks a shift in progress until updateCamera has run for 0.55 s.
        pendingShift = movement;
        elapsed = 0f;
        startY = camera.position.y;
        if (movement > 0) {
            // targetY builds on its previous target, not on the current position, so two quick
            // shifts up add two steps; e.g. shiftStep 432 from targetY 500 gives 932 before
            // clamping.
            targetY += shiftStep;
        } else {
            targetY -= shiftStep;
        }
        targetY = MathUtils.clamp(targetY, minY, camera.viewportHeight * 0.5f);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void startShake(float strength) {
        // Strength is clamped to plus or minus maxOffset, then scaled by smooth(0.8) = 0.8·0.8·(3
        // − 1.6) = 0.896.
        shakeSpeed = MathUtils.clamp(strength, -maxOffset, maxOffset) * Interpolation.smooth.apply(0.8F);
        // shakeTime starts at shakeStrength (1.0), so a shake lasts about one second and its speed
        // factor fades linearly toward zero.
        shakeTime = shakeStrength;
    }

    public void updateCamera(float deltaTime) {
        if (!enabled) return;

        if (pendingShift != 0f) {
            // The eased value is taken before elapsed advances, so the first frame stays at
            // startY; once elapsed/0.55 reaches 1, the camera sits exactly on targetY.
            camera.position.y = interpolator.apply(startY, targetY, MathUtils.clamp(elapsed/0.55f, 0f, 1f));
            elapsed += deltaTime;
            if (elapsed >= 0.55f) {
                pendingShift = 0f;
                startY = camera.position.y;
            }
        } else if (shakeTime > 0) {
            // Each frame moves by shakeSpeed × remaining shakeTime × deltaTime, held within the
            // same limits as a shift.
            camera.position.y = MathUtils.clamp(camera.position.y + shakeSpeed * shakeTime * deltaTime, minY, camera.viewportHeight * 0.5f);
            shakeTime -= deltaTime;
        } else if (shakeTime < 0) {
            shakeTime = 0;
            shakeSpeed = 0;
            checkCameraLimit();
        }
    }

    @Override
    public void resize(int width, int height) {
        startY = camera.position.y;
        targetY = startY;
        // A shift covers 45% of the screen height; e.g. height 960 gives shiftStep 432 and
        // maxOffset 2400.
        shiftStep = height * 0.45f;
        // The lowest icon, the last item in moduleLayer, bounds the scroll. Until resize runs,
        // shiftStep and minY are zero.
        minY = ((SpineIconWidget)mapRenderer.moduleLayer.getEntries().peek()).getBounds().y + camera.viewportHeight * 0.4f;
        maxOffset = height * 2.5f;
    }

    public void checkCameraLimit() {
        // atLimit toggles, so the event fires once on reaching minY and once more on returning to
        // half the viewport height, not on every frame.
        if (atLimit && camera.position.y <= minY) {
            dispatch("camera_limit");
            atLimit = false;
        } else if (!atLimit && camera.position.y >= camera.viewportHeight * 0.5f) {
            dispatch("camera_limit");
            atLimit = true;
        }
    }

    public float getLowerLimit() {
        return minY;
    }
}
