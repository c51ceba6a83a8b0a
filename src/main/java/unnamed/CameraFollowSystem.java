/*
 * Ties the map generator's scrolling to a tracked entity. addedToEngine takes the engine's live
 * list of Killable entities, and update passes the first such entity's x position and the frame
 * delta to MapGenerator.follow. createMapGenerator reuses the session's generator or builds and
 * initialises a new one, then hands it this system's engine. It must run after the system has been
 * added to an engine; until it runs, update does nothing.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.heroes.components.Killable;

/**
 * Makes the map generator follow the target entity's x position.
 */
public class CameraFollowSystem extends com.badlogic.ashley.core.EntitySystem {

    private ImmutableArray<com.badlogic.ashley.core.Entity> targetEntities;
    private com.badlogic.ashley.core.Entity targetEntity;
    private MapGenerator mapGenerator;

    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        targetEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Killable.class)
                        .get()
        );

    }

    @Override
    public void update(float deltaTime) {
        // Does nothing until createMapGenerator has run and a target entity is available.
        if (mapGenerator == null || (targetEntity == null && targetEntities.size() == 0)) return;

            mapGenerator.follow(ComponentMappers.movementMapper.get(getTargetEntity()).position.x, deltaTime);


    }

    public com.badlogic.ashley.core.Entity getTargetEntity() {
        if (targetEntity == null) {
            // Caches the first Killable entity, and later calls keep returning that same entity
            // even if the engine's list changes.
            targetEntity = targetEntities.first();
        }
        return targetEntity;
    }

    public void createMapGenerator() {
        if (GameSessionHolder.get() != null) {
            mapGenerator = GameSessionHolder.get();
        } else {
            mapGenerator = new MapGenerator(com.badlogic.gdx.math.MathUtils.ceil(MapGenerator.lengthForTime(GameConfig.maxTime)));
            mapGenerator.init();
        }
        mapGenerator.setEngine((com.badlogic.ashley.core.PooledEngine) getEngine());
    }
}
