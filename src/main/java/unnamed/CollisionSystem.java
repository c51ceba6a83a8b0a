package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.meldelin.heroes.components.Controllable;

/**
 * Removes the coins and bonuses that the camera has left behind uncollected.
 */
public class CollisionSystem extends EntitySystem {
    private ImmutableArray<Entity> pickups;
    private OrthographicCamera camera;

    @Override
    public void addedToEngine(Engine engine) {
        pickups = engine.getEntitiesFor(Family.all(Controllable.class, PositionComponent.class).get());
    }

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void update(float deltaTime) {
        if (camera == null) return;
        for (int i = pickups.size() - 1; i >= 0; --i) {
            Entity pickup = pickups.get(i);
            if (ViewCulling.toViewX(camera, ComponentMappers.movementMapper.get(pickup).position.x) < -AbstractRenderer.viewport.x) {
                getEngine().removeEntity(pickup);
            }
        }
    }
}
