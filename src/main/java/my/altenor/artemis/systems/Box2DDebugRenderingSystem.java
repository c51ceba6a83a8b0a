/*
 * Draws a Box2D world's debug outlines every tick through the camera's combined matrix, and frees
 * its renderer when Artemis disposes the system.
 */
package my.altenor.artemis.systems;

import com.artemis.BaseSystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

import unnamed.RenderingMarker;

public class Box2DDebugRenderingSystem extends BaseSystem implements RenderingMarker {

    private World box2dWorld;
    private  OrthographicCamera camera;
    private Box2DDebugRenderer debugRenderer;

    public Box2DDebugRenderingSystem ( World box2dWorld, OrthographicCamera camera ) {
        this.box2dWorld = box2dWorld;
        this.camera     = camera;
        // The renderer is created and owned here; getDebugRenderer exposes it, but dispose still
        // frees it.
        debugRenderer = new Box2DDebugRenderer();
    }


    public Box2DDebugRenderer getDebugRenderer() {
        return debugRenderer;
    }

    @Override
    protected void processSystem() {
        // combined is read as is with no camera.update call here, so the camera must be non-null
        // and already updated for this frame.
        debugRenderer.render(box2dWorld, camera.combined);
    }

    @Override
    protected void dispose() {
        debugRenderer.dispose();
    }
}
