package unnamed;

import com.meldelin.heroes.components.Killable;

/**
 * Moves the camera to follow the target entity.
 */
public class CameraFollowSystem extends com.badlogic.ashley.core.g {

    private FamilyHandle<com.badlogic.ashley.core.e> cameraEntities;
    private com.badlogic.ashley.core.e cameraEntity;
    private MapGenerator camera;

    @Override
    public void a(com.badlogic.ashley.core.d engine) {
        cameraEntities = engine.a(com.badlogic.ashley.core.h.a(Killable.class)
                        .a()
        );

    }

    @Override
    public void e(float deltaTime) {
        // Does nothing until createCamera has run.
        if (camera == null) return;

            camera.follow(ComponentMappers.movementMapper.a(getTargetEntity()).position.x, deltaTime);


    }

    public com.badlogic.ashley.core.e getTargetEntity() {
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
            camera = new MapGenerator(com.badlogic.gdx.math.f.a(MapGenerator.lengthForTime(GameConfig.maxTime)));
            camera.init();
        }
        camera.setEngine((com.badlogic.ashley.core.j) t());
    }
}
