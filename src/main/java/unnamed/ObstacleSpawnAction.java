/*
 * Callback that, given a pooled engine, creates an obstacle entity of the stored type, marks it
 * Animated, places it at the stored offsets and adds it to the engine.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.enums.Obstacle;

public class ObstacleSpawnAction implements EntityCallback {

    public Obstacle obstacle;
    public float offsetX, offsetY;

    public ObstacleSpawnAction(Obstacle obstacle, float offsetX, float offsetY) {
        this.obstacle = obstacle;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void accept(com.badlogic.ashley.core.PooledEngine world) {
        Entity obstacleEntity = ObstacleFactory.createObstacle(world, obstacle);
        obstacleEntity.add(world.createComponent(Animated.class));

        // Expects createObstacle to attach a movement component. The offsets overwrite the
        // position rather than add to it.
        ComponentMappers.movementMapper.get(obstacleEntity).position.x = offsetX;
        ComponentMappers.movementMapper.get(obstacleEntity).position.y = offsetY;

        // Added last, so the engine first sees the entity with Animated and its final position.
        world.addEntity(obstacleEntity);
    }

}
