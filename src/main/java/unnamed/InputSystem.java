/*
 * Routes touch input to entities: when a pointer goes down or up, the screen point is converted to
 * world coordinates and the first entity whose BoundsComponent3 contains it runs its callback. It
 * is registered both as an Ashley entity system and as a libGDX input and gesture listener. Only
 * the integer touchDown and touchUp handlers act; every other handler returns false so the event
 * passes on. addedToEngine must run before any touch arrives, because it fills the entity lists
 * the handlers loop over.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class InputSystem extends com.badlogic.ashley.core.EntitySystem implements com.badlogic.gdx.InputProcessor, GestureDetector.GestureListener {
    /**
     * Live family views assigned in addedToEngine and null until then; Ashley keeps them current
     * as entities gain or lose components.
     */
    protected ImmutableArray<com.badlogic.ashley.core.Entity> clickEntities;
    protected ImmutableArray<com.badlogic.ashley.core.Entity> releaseEntities;
    protected ImmutableArray<com.badlogic.ashley.core.Entity> hoverEntities;
    protected com.badlogic.gdx.graphics.OrthographicCamera camera;
    /**
     * Mappers come from ComponentMapperCache when the system is constructed, so the lookups in the
     * handlers are direct component fetches.
     */
    protected com.badlogic.ashley.core.ComponentMapper<ResettableCallback>  clickMapper = ComponentMapperCache.get(ResettableCallback.class);
    protected com.badlogic.ashley.core.ComponentMapper<ReleaseComponent> releaseMapper = ComponentMapperCache.get(ReleaseComponent.class);
    protected com.badlogic.ashley.core.ComponentMapper<ActionCallbackComponent> hoverMapper = ComponentMapperCache.get(ActionCallbackComponent.class);
    protected com.badlogic.ashley.core.ComponentMapper<BoundsComponent3>    boundsMapper  = ComponentMapperCache.get(BoundsComponent3.class);

    /**
     * Passing null makes screenToWorld fall back to the plain y flip.
     */
    public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        this.camera = camera;
    }

    protected ProjectionTarget stage;

    public void setStage(ProjectionTarget stage) {
        this.stage = stage;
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

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The point is converted once, before the loop, and reused for every bounds test.
        Vector2 click = screenToWorld(screenX, screenY);

        // Only the first match in the family's iteration order fires, so where bounds overlap, the
        // earlier entity wins.
        for (com.badlogic.ashley.core.Entity entity : releaseEntities) {
            // An entity with a null callback is skipped rather than consuming the touch, so an
            // entity beneath it can still respond.
            if (boundsMapper.get(entity).bounds.contains(click) && releaseMapper.get(entity).callback != null) {
                releaseMapper.get(entity).callback.run();
                // Returning true tells libGDX the event is consumed.
                return true;
            }
        }

        // No entity was hit, so false lets later input processors see the release.
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        Vector2 click = screenToWorld(screenX, screenY);
        // Same hit test as touchUp, but it reads callbacks through clickMapper.
        for (com.badlogic.ashley.core.Entity entity : clickEntities) {
            if (boundsMapper.get(entity).bounds.contains(click) && clickMapper.get(entity).callback != null) {
                clickMapper.get(entity).callback.run();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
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
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        // Family.all requires both the callback component and the bounds on an entity before it
        // joins a list.
        clickEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(ResettableCallback.class, BoundsComponent3.class).get());
        releaseEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(ReleaseComponent.class, BoundsComponent3.class).get());
        hoverEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(ActionCallbackComponent.class, BoundsComponent3.class).get());
    }

    // Without a camera, only the y axis is flipped from screen to bottom-up coordinates.
    protected Vector2 screenToWorld(float x, float y) {
        if (camera == null) {
            // Screen y grows downward from the top; with a height of 480, y 0 maps to 479 and y
            // 479 maps to 0.
            return new Vector2(x, com.badlogic.gdx.Gdx.graphics.getHeight() -1 - y);
        }

        Vector3 ret = new Vector3(x, y, 0);
        // unproject rewrites ret in place using the camera's inverse projection-view matrix.
        camera.unproject(ret);
        return new Vector2(ret.x, ret.y);
    }
}
