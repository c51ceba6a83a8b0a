package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Controllable;
import com.meldelin.heroes.components.Gravity2;
import com.meldelin.heroes.components.Trajectory;

/**
 * The world's pull on the hero: Gravity2 entities in the air lose upward speed (scaled by
 * GameConfig.gravityScale) until LandingSystem puts them on the ground. Coins and bonuses the camera
 * has left behind are removed.
 */
public class CollisionSystem extends EntitySystem {
    public static final float GRAVITY = 1500f;

    private ImmutableArray<Entity> falling;
    private ImmutableArray<Entity> pickups;
    private OrthographicCamera camera;

    @Override
    public void addedToEngine(Engine engine) {
        falling = engine.getEntitiesFor(Family.all(Gravity2.class, Trajectory.class, PositionComponent.class).get());
        pickups = engine.getEntitiesFor(Family.all(Controllable.class, PositionComponent.class).get());
    }

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    @Override
    public void update(float deltaTime) {
        for (int i = 0; i < falling.size(); i++) {
            Entity entity = falling.get(i);
            Trajectory trajectory = Mappers.trajectories.get(entity);
            // A grounded, still entity (current.y 0) is left alone; a jump or a fall keeps the pull.
            if (trajectory.current.y != 0) {
                trajectory.current.y -= GRAVITY * GameConfig.gravityScale * deltaTime;
            }
        }
        if (camera == null) return;
        for (int i = pickups.size() - 1; i >= 0; --i) {
            Entity pickup = pickups.get(i);
            if (ViewCulling.toViewX(camera, ComponentMappers.movementMapper.get(pickup).position.x) < -AbstractRenderer.viewport.x) {
                getEngine().removeEntity(pickup);
            }
        }
    }
}
