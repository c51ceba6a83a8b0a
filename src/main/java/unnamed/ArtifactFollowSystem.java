package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Acceleration;
import com.meldelin.heroes.components.ArtifactHolder;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.enums.HeroArtifact;
import com.meldelin.heroes.models.Hero;

/**
 * Snaps each artifact's position onto the hero every update, offset by the hero's Acceleration
 * when it has one.
 */
public class ArtifactFollowSystem extends com.badlogic.ashley.core.g {
    private IterableArrayWrapper<com.badlogic.ashley.core.e> artifactEntities;

    private com.badlogic.ashley.core.e heroEntity;

    private IterableArrayWrapper<com.badlogic.ashley.core.e> heroEntities;


    @Override
    public void a(com.badlogic.ashley.core.d engine) {
        super.a(engine);
        // The families are fetched only here and e() dereferences them, so a(engine) must run
        // first.
        artifactEntities = engine.a(com.badlogic.ashley.core.h.a(ArtifactHolder.class, ModelHolder.class).a());
        heroEntities = engine.a(com.badlogic.ashley.core.h.a(Killable.class).a());
    }

    @Override
    public void e(float deltaTime) {
        for(int i = artifactEntities.size() - 1; i >= 0; i--) {
            com.badlogic.ashley.core.e entity = artifactEntities.get(i);
            ArtifactHolder artifactHolder = Mappers.artifacts.a(entity);

            // && binds tighter than ||. A CAPE follows only in SUPER_FLY and a DUST only in
            // RUNNING; any other artifact always follows.
            if(artifactHolder.artifact == HeroArtifact.CAPE && Hero.currentState != Hero.State.SUPER_FLY ||
                    artifactHolder.artifact == HeroArtifact.DUST && Hero.currentState != Hero.State.RUNNING) {
                continue;
            }
            OffsetComponent2 artifactMovement = ComponentMappers.movementMapper.a(entity);
            OffsetComponent2 heroMovement = ComponentMappers.movementMapper.a(getHeroEntity());
            Acceleration heroAcceleration = Mappers.accelerations.a(getHeroEntity());

            Vector2 artifactPosition = artifactMovement.position;
            Vector2 heroPosition = heroMovement.position;

            // This writes into the artifact's own Vector2 rather than sharing the hero's, so
            // adding the offset below leaves the hero unmoved.
            artifactPosition.x = heroPosition.x;
            artifactPosition.y = heroPosition.y;

            if(heroAcceleration != null) {
                artifactPosition.x += heroAcceleration.acceleration.x;
                artifactPosition.y += heroAcceleration.acceleration.y;
            }
        }
    }

    /**
     * The first Killable entity is cached on first use and never refreshed afterwards.
     */
    public com.badlogic.ashley.core.e getHeroEntity() {
        if(heroEntity == null) {
            heroEntity = heroEntities.first();
        }
        return heroEntity;
    }
}
