package unnamed;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Hit-tests touches against entity bounds. Every other input and gesture callback returns false,
 * so those events pass on to the next processor.
 */
public class InputSystem extends com.badlogic.ashley.core.g implements com.badlogic.gdx.g, GestureDetector.GestureListener {
    protected FamilyHandle<com.badlogic.ashley.core.e> clickEntities;
    protected FamilyHandle<com.badlogic.ashley.core.e> releaseEntities;
    protected FamilyHandle<com.badlogic.ashley.core.e> hoverEntities;
    protected com.badlogic.gdx.graphics.h camera;
    protected com.badlogic.ashley.core.b<ResettableCallback>  clickMapper = ComponentMapperCache.get(ResettableCallback.class);
    protected com.badlogic.ashley.core.b<ReleaseComponent> releaseMapper = ComponentMapperCache.get(ReleaseComponent.class);
    protected com.badlogic.ashley.core.b<ActionCallbackComponent> hoverMapper = ComponentMapperCache.get(ActionCallbackComponent.class);
    protected com.badlogic.ashley.core.b<BoundsComponent3>    boundsMapper  = ComponentMapperCache.get(BoundsComponent3.class);

    public void setCamera(com.badlogic.gdx.graphics.h camera) {
        this.camera = camera;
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
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The first release entity in family order whose bounds hold the point and whose callback
        // is set runs that callback and consumes the event. Later overlapping entities are not
        // called.
        Vector2 click = screenToWorld(screenX, screenY);

        for (com.badlogic.ashley.core.e entity : releaseEntities) {
            if (boundsMapper.a(entity).bounds.contains(click) && releaseMapper.a(entity).callback != null) {
                releaseMapper.a(entity).callback.run();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Same rule as touchUp: at most one callback runs per press, and an entity with a null
        // callback never blocks the ones behind it.
        Vector2 click = screenToWorld(screenX, screenY);
        for (com.badlogic.ashley.core.e entity : clickEntities) {
            if (boundsMapper.a(entity).bounds.contains(click) && clickMapper.a(entity).callback != null) {
                clickMapper.a(entity).callback.run();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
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

    /**
     * The families stay null until this runs, so the touch handlers require the system to have
     * been added first. Each family pairs a callback type with BoundsComponent3.
     */
    @Override
    public void a(com.badlogic.ashley.core.d engine) {
        clickEntities = engine.a(com.badlogic.ashley.core.h.a(ResettableCallback.class, BoundsComponent3.class).a());
        releaseEntities = engine.a(com.badlogic.ashley.core.h.a(ReleaseComponent.class, BoundsComponent3.class).a());
        hoverEntities = engine.a(com.badlogic.ashley.core.h.a(ActionCallbackComponent.class, BoundsComponent3.class).a());
    }

    // Without a camera, only the y axis is flipped from screen to bottom-up coordinates.
    protected Vector2 screenToWorld(float x, float y) {
        if (camera == null) {
            // If that call returns 480, y 0 maps to 479 and y 479 maps to 0.
            return new Vector2(x, com.badlogic.gdx.d.b.a() -1 - y);
        }

        // z starts at 0 and is dropped after the camera call; only x and y are returned.
        Vector3 ret = new Vector3(x, y, 0);
        camera.b(ret);
        return new Vector2(ret.x, ret.y);
    }
}
