/*
 * Each frame tests the hero's skeleton against collectable entities, whose position point must
 * fall inside the hero's skeleton bounding box, and against hazards, whose skeleton must intersect
 * it. The global Hero.currentState decides which collectable group is scanned: controllable
 * non-pickable entities normally, pickable ones during SUPER_FLY. Collecting adds score and posts
 * follow-up tasks for effects, sound and removal through Gdx.app.postRunnable instead of acting at
 * once, and a hazard hit posts a StateWatcherTask and ends the frame. setEnabled switches only the
 * hazard check.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.components.Controllable;
import com.meldelin.heroes.components.Grounded;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.components.Pickable;
import com.meldelin.heroes.enums.Bonus;
import com.meldelin.heroes.models.Hero;
import com.meldelin.heroes.state.GameplayState2;

public class HeroBonusSystem extends EntitySystem {

    private ImmutableArray<Entity> pickups;
    private ImmutableArray<Entity> superFlyPickups;
    private ImmutableArray<Entity> heroes;
    private ImmutableArray<Entity> hazards;
    /**
     * Filled by getHero from the first Killable entity.
     */
    private Entity heroEntity;
    private boolean enabled = true;


    public HeroBonusSystem(GameplayState2 state2) {

    }

    @Override public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // Every family built here excludes Grounded entities; this one also excludes Pickable, so
        // it never overlaps the group scanned during SUPER_FLY.
        Family.Builder controllableBuilder = Family.all(Controllable.class);
        controllableBuilder.exclude(Grounded.class, Pickable.class);
        pickups = engine.getEntitiesFor(controllableBuilder.get());

        Family.Builder pickableBuilder = Family.all(Pickable.class);
        pickableBuilder.exclude(Grounded.class);
        superFlyPickups = engine.getEntitiesFor(pickableBuilder.get());

        Family.Builder killableBuilder = Family.all(Killable.class);
        killableBuilder.exclude(Grounded.class);
        heroes = engine.getEntitiesFor(killableBuilder.get());

        Family.Builder obstacleBuilder = Family.all(ObstacleHolder.class);
        obstacleBuilder.exclude(Grounded.class);
        hazards = engine.getEntitiesFor(obstacleBuilder.get());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override public void update(float deltaTime) {
        // With no hero the frame is skipped, which also keeps getHero from reading an empty array.
        if (heroes == null || heroes.size() == 0) {
            return;
        }
        ModelHolder bodyComponent = ComponentMappers.modelMapper.get(getHero());
        if (Hero.currentState != Hero.State.SUPER_FLY) {
            for (int i = pickups.size() - 1; i >= 0; i--) {
                Entity entity = pickups.get(i);
                PositionComponent positionComponent = ComponentMappers.movementMapper.get(entity);
                if (bodyComponent.model.skeletonBounds.aabbContainsPoint(positionComponent.position.x, positionComponent.position.y)) {
                    collectBonus(entity);
                }
            }
        } else {
            for (int i = superFlyPickups.size() - 1; i >= 0; i--) {
                Entity entity = superFlyPickups.get(i);
                PositionComponent positionComponent = ComponentMappers.movementMapper.get(entity);
                if (bodyComponent.model.skeletonBounds.aabbContainsPoint(positionComponent.position.x, positionComponent.position.y)) {
                    collectBonus(entity);
                }
            }
        }

        if (enabled) {
            for (int i = hazards.size() - 1; i >= 0; i--) {
                Entity entity = hazards.get(i);
                PositionComponent positionComponent = ComponentMappers.movementMapper.get(entity);
                ModelHolder obstacleBody = ComponentMappers.modelMapper.get(entity);
                if (bodyComponent.model.skeletonBounds.aabbIntersectsSkeleton(obstacleBody.model.skeletonBounds)) {
                    Gdx.app.postRunnable(new StateWatcherTask(getEngine()));
                    // Returning stops after the first hit, so at most one StateWatcherTask is
                    // posted per frame.
                    return;
                }
            }
        }

    }

    /**
     * The first call fixes the hero; later calls return that same entity even if the Killable
     * family changes.
     */
    public Entity getHero() {
        if (heroEntity == null) {
            heroEntity = heroes.first();
        }
        return heroEntity;
    }

    /**
     * Entities with a bonus holder score by type (20 for SUPER_FLY and INVISIBLE, each also
     * posting an engine task; 200 for EXTRA_POINTS) and then post a NumberCallback and the bonus
     * sound; entities without one count as coins worth 10. Removal is posted rather than done now,
     * so the entity stays in its family for the rest of this update.
     */
    protected void collectBonus(Entity bonus) {
        if (Mappers.bonusHolders.get(bonus) != null) {
            Bonus bonusType = Mappers.bonusHolders.get(bonus).bonus;
            switch (bonusType) {
            case SUPER_FLY:
                ScoreTracker.addScore(20);
                Gdx.app.postRunnable(new EngineUpdateTask((PooledEngine) getEngine()));
                break;
            case INVISIBLE:
                ScoreTracker.addScore(20);
                Gdx.app.postRunnable(new EngineRunnable((PooledEngine) getEngine()));
                break;
            case EXTRA_POINTS:
                ScoreTracker.addScore(200);
                break;
            default: break;
            }
            Gdx.app.postRunnable(new NumberCallback(100));
            Gdx.app.postRunnable(new PlaySoundTask(HeroesAssets.SoundEffects.catchBonusSound));
        } else {
            ScoreTracker.addScore(10);
            Gdx.app.postRunnable(new PlaySoundTask(HeroesAssets.SoundEffects.catchCoinSound));
        }
        Gdx.app.postRunnable(new DeferredRemoval(getEngine(), bonus));
    } 
}
