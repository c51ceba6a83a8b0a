/*
 * Each engine update snaps artifact entities onto the hero's position, shifted by the hero's
 * acceleration when it has one. addedToEngine fills the artifact and Killable entity lists, update
 * walks the artifacts, and getHeroEntity lazily picks the hero from the Killable list. A cape
 * follows only while the hero is super-flying and dust only while it runs; any other artifact
 * follows every frame.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Acceleration;
import com.meldelin.heroes.components.ArtifactHolder;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.enums.HeroArtifact;
import com.meldelin.heroes.models.Hero;

public class ArtifactFollowSystem extends com.badlogic.ashley.core.EntitySystem {
    private ImmutableArray<com.badlogic.ashley.core.Entity> artifactEntities;

    private com.badlogic.ashley.core.Entity heroEntity;

    private ImmutableArray<com.badlogic.ashley.core.Entity> heroEntities;


    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        super.addedToEngine(engine);
        // The families are fetched only here and update() dereferences them, so
        // addedToEngine(engine) must run first.
        artifactEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(ArtifactHolder.class, ModelHolder.class).get());
        heroEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Killable.class).get());
    }

    @Override
    public void update(float deltaTime) {
        for(int i = artifactEntities.size() - 1; i >= 0; i--) {
            com.badlogic.ashley.core.Entity entity = artifactEntities.get(i);
            ArtifactHolder artifactHolder = Mappers.artifacts.get(entity);

            // && binds tighter than ||, so each artifact type is paired with its own state; a
            // skipped artifact keeps its last position.
            if(artifactHolder.artifact == HeroArtifact.CAPE && Hero.currentState != Hero.State.SUPER_FLY ||
                    artifactHolder.artifact == HeroArtifact.DUST && Hero.currentState != Hero.State.RUNNING) {
                continue;
            }
            PositionComponent artifactMovement = ComponentMappers.movementMapper.get(entity);
            PositionComponent heroMovement = ComponentMappers.movementMapper.get(getHeroEntity());
            Acceleration heroAcceleration = Mappers.accelerations.get(getHeroEntity());

            Vector2 artifactPosition = artifactMovement.position;
            Vector2 heroPosition = heroMovement.position;

            artifactPosition.x = heroPosition.x;
            artifactPosition.y = heroPosition.y;

            // Example: hero at (3, 2) with acceleration (1, -0.5) puts the artifact at (4, 1.5);
            // without an Acceleration component it stays at (3, 2).
            if(heroAcceleration != null) {
                artifactPosition.x += heroAcceleration.acceleration.x;
                artifactPosition.y += heroAcceleration.acceleration.y;
            }
        }
    }

    /**
     * The first Killable entity is cached on the first call and reused afterwards, even if that
     * family changes.
     */
    public com.badlogic.ashley.core.Entity getHeroEntity() {
        if(heroEntity == null) {
            heroEntity = heroEntities.first();
        }
        return heroEntity;
    }
}
