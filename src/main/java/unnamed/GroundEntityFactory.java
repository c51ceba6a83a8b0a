/*
 * Builds pooled Ashley entities for ground tiles and ground corners. Both get position, sprite,
 * bounds, Enemy and Animated components from the engine's pools, and then their sprite is pointed
 * at a region of the grounds atlas. Corners differ only by an extra Attacker component and the
 * "ground_corner" region. The entities are created but not added to the engine, so callers must
 * add them.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.components.Attacker;
import com.meldelin.heroes.components.Enemy;

public class GroundEntityFactory {

    /**
     * Components are attached before the region is set, because the region is written through the
     * attached SpriteComponent3.
     */
    public static Entity createGroundEntity(PooledEngine engine) {
        Entity groundEntity = engine.createEntity();
        groundEntity.add(engine.createComponent(PositionComponent.class));
        groundEntity.add(engine.createComponent(SpriteComponent3.class));
        groundEntity.add(engine.createComponent(Enemy.class));
        groundEntity.add(engine.createComponent(BoundsComponent3.class));
        groundEntity.add(engine.createComponent(Animated.class));

        groundEntity.getComponent(SpriteComponent3.class).sprite = HeroesAssets.groundsAtlas.findRegion("ground");
        return groundEntity;
    }

    /**
     * Same construction as createGroundEntity, with the sprite again written last because
     * getComponent only finds a SpriteComponent3 once it has been added; component order otherwise
     * does not matter.
     */
    public static Entity createGroundCornerEntity(PooledEngine engine) {
        Entity groundCornerEntity = engine.createEntity();
        groundCornerEntity.add(engine.createComponent(PositionComponent.class));
        groundCornerEntity.add(engine.createComponent(SpriteComponent3.class));
        groundCornerEntity.add(engine.createComponent(BoundsComponent3.class));
        groundCornerEntity.add(engine.createComponent(Enemy.class));
        groundCornerEntity.add(engine.createComponent(Attacker.class));
        groundCornerEntity.add(engine.createComponent(Animated.class));
        groundCornerEntity.getComponent(SpriteComponent3.class).sprite = HeroesAssets.groundsAtlas.findRegion("ground_corner");

        return groundCornerEntity;
    }

}
