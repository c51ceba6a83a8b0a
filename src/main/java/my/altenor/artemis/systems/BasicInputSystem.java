/*
 * Routes screen input to entities: on touch down, touch up and tap it converts the screen point to
 * world coordinates and runs the Runnable of the first subscribed entity whose bounds contain it.
 * Each handler uses its own subscription, built in initialize, requiring the matching action
 * component plus a BoundsComponent, so initialize must run before events arrive. It acts both as
 * an InputProcessor and as a GestureDetector listener; every other callback returns false so the
 * event passes on. processSystem is empty because all the work happens inside the input callbacks.
 */
package my.altenor.artemis.systems;

import com.artemis.Aspect;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import my.altenor.artemis.components.BoundsComponent;
import my.altenor.artemis.components.TapComponent;
import my.altenor.artemis.components.TouchDownComponent;
import my.altenor.artemis.components.TouchUpComponent;

import unnamed.ComponentMappers2;

public class BasicInputSystem extends BaseSystem implements InputProcessor, GestureDetector.GestureListener {

    /**
     * Injected by name from the world's registered objects; supplies the mappers for bounds and
     * the three action components.
     */
    @Wire(name = "mappers")
    private ComponentMappers2 MAPPERS;

    protected EntitySubscription touchDownSub;
    protected EntitySubscription touchUpSub;
    protected EntitySubscription tapSub;

    protected OrthographicCamera camera;

    /**
     * The camera may be null; unProject then only flips the y axis.
     */
    public BasicInputSystem ( OrthographicCamera camera ) {
        this.camera = camera;
    }

    @Override
    public void initialize() {
        // Artemis subscriptions track entities as they gain or lose components, so targets added
        // later are hit-tested without calling initialize again.
        touchDownSub = world.getAspectSubscriptionManager().get(Aspect.all(TouchDownComponent.class, BoundsComponent.class));
        touchUpSub   = world.getAspectSubscriptionManager().get(Aspect.all(TouchUpComponent.class, BoundsComponent.class));
        tapSub       = world.getAspectSubscriptionManager().get(Aspect.all(TapComponent.class, BoundsComponent.class));
    }

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    // //////////////////////////////////////////////////////////////////////////////
    // Libgdx
    // //////////////////////////////////////////////////////////////////////////////

    @Override
    protected void processSystem() {

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        // Stays false when no bounds contain the point, letting the event go on to the next
        // processor.
        boolean flag = false;

        final Vector2 coordinates = unProject( (float)x, (float)y);

        // The backing array can be longer than the subscription; only the first len entries are
        // valid ids.
        final int[] ids = touchDownSub.getEntities().getData();
        final int  len = touchDownSub.getEntities().size();

        BoundsComponent bc;
        // Entities are checked in subscription order and only the first hit fires; an overlapping
        // target later in the order does not run for this event.
        for (int i = 0; i < len; i++) {
            int id = ids[i];
            if( (bc = MAPPERS.bounds.get(id)) != null) {
                if( bc.bounds.contains(coordinates)) {
                    // The action is run without a null check, so every TouchDownComponent needs
                    // one set.
                    MAPPERS.touchDowns.get(id).action.run();
                    flag = true;
                    break;
                }
            }

        }

        return flag;
    }

    /**
     * Same first-hit search as touchDown, over entities with a TouchUpComponent.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        boolean flag = false;

        final Vector2 coordinates = unProject( (float)x, (float)y);
        final int[] ids = touchUpSub.getEntities().getData();
        final int  len = touchUpSub.getEntities().size();

        BoundsComponent bc;
        for (int i = 0; i < len; i++) {
            int id = ids[i];
            if( (bc = MAPPERS.bounds.get(id)) != null) {
                if( bc.bounds.contains(coordinates)) {
                    MAPPERS.touchUps.get(id).action.run();
                    flag = true;
                    break;
                }
            }

        }

        return flag;
    }

    /**
     * The gesture variant reports not handled and runs nothing; touch-down actions come only from
     * the int overload above.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    /**
     * Every tap call runs the action regardless of count, so each tap of a double tap fires it.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {

        boolean flag = false;

        final Vector2 coordinates = unProject( x, y);
        final int[] ids = tapSub.getEntities().getData();
        final int  len = tapSub.getEntities().size();

        BoundsComponent bc;
        for (int i = 0; i < len; i++) {
            int id = ids[i];
            if( (bc = MAPPERS.bounds.get(id)) != null) {
                if( bc.bounds.contains(coordinates)) {
                    MAPPERS.taps.get(id).action.run();
                    flag = true;
                    break;
                }
            }

        }

        return flag;
    }

    /**
     * This and the remaining gesture and input callbacks report not handled, leaving those events
     * to other processors.
     */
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
    public boolean panStop(final float x, final float y, final int pointer, final int button) {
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
    public void pinchStop () {

    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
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

    /**
     * Returns a new Vector2 on each call. Without a camera the flip uses screen height: with
     * height 480, y 0 becomes 479 and y 479 becomes 0.
     */
    protected Vector2 unProject( float x, float y) {
        // without a camera, only flip the screen y axis
        if( camera == null)
            return new Vector2(x, Gdx.graphics.getHeight()-1-y);
        else {
            // camera.unproject converts in place through the camera's view and projection, using
            // the full screen as viewport.
            final Vector3 vec3 = new Vector3(x, y, 0);
            camera.unproject(vec3);
            return new Vector2(vec3.x, vec3.y);
        }
    }
}
