package unnamed;

import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.j;
import com.meldelin.heroes.Assets;
import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.components.Attacker;
import com.meldelin.heroes.components.Enemy;

public class GroundEntityFactory {

    /**
     * Components are attached before the region is set, because the region is written through the
     * attached RenderComponent.
     */
    public static e createGroundEntity(j engine) {
        e groundEntity = engine.d();
        groundEntity.a(engine.a(PositionComponent.class));
        groundEntity.a(engine.a(RenderComponent.class));
        groundEntity.a(engine.a(Enemy.class));
        groundEntity.a(engine.a(FlagComponent.class));
        groundEntity.a(engine.a(Animated.class));

        groundEntity.a(RenderComponent.class).region = Assets.groundsAtlas.c("ground");
        return groundEntity;
    }

    /**
     * Differs from the ground entity by also carrying Attacker, and it uses the ground_corner
     * region.
     */
    public static e createGroundCornerEntity(j engine) {
        e groundCornerEntity = engine.d();
        groundCornerEntity.a(engine.a(PositionComponent.class));
        groundCornerEntity.a(engine.a(RenderComponent.class));
        groundCornerEntity.a(engine.a(FlagComponent.class));
        groundCornerEntity.a(engine.a(Enemy.class));
        groundCornerEntity.a(engine.a(Attacker.class));
        groundCornerEntity.a(engine.a(Animated.class));
        groundCornerEntity.a(RenderComponent.class).region = Assets.groundsAtlas.c("ground_corner");

        return groundCornerEntity;
    }

}
