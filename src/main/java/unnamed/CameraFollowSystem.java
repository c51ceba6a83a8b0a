package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.heroes.components.Killable;

/**
 * Moves the camera to follow the target entity.
 */
public class CameraFollowSystem extends com.badlogic.ashley.core.EntitySystem {

    private ImmutableArray<com.badlogic.ashley.core.Entity> cameraEntities;
    private com.badlogic.ashley.core.Entity cameraEntity;
    private MapGenerator camera;

    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        cameraEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Killable.class)
                        .get()
        );

    }

    @Override
    public void update(float deltaTime) {
        // Does nothing until createCamera has run and a target entity is available.
        if (camera == null || (cameraEntity == null && cameraEntities.size() == 0)) return;

            camera.follow(ComponentMappers.movementMapper.get(getTargetEntity()).position.x, deltaTime);


    }

    public com.badlogic.ashley.core.Entity getTargetEntity() {
        // The first matching entity is cached on first use and never looked up again, even if that
        // entity is later removed.
        if (cameraEntity == null) {
            cameraEntity = cameraEntities.first();
        }
        return cameraEntity;
    }

    public void createCamera() {
        // Reuses the session's MapGenerator when one exists. Otherwise it builds one sized for
        // maxTime and initialises it.
        if (GameSessionHolder.get() != null) {
            camera = GameSessionHolder.get();
        } else {
            camera = new MapGenerator(com.badlogic.gdx.math.MathUtils.ceil(MapGenerator.lengthForTime(GameConfig.maxTime)));
            camera.init();
        }
        camera.setEntity((com.badlogic.ashley.core.PooledEngine) getEngine());
    }
}
