/*
 * Ashley system that lands falling entities on enemy platforms. Each update it checks every entity
 * with gravity, trajectory, position and bounds that is moving down, or is at rest during the
 * first second. For each one it looks for a platform whose horizontal span contains the entity's,
 * snaps the entity's y onto it and zeroes the vertical trajectory. Because the search needs a
 * ModelHolder, only entities with one can land, and each landing calls FlightControl.startRun.
 * Both entity lists come from addedToEngine, which must run before update.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Bounds2;
import com.meldelin.heroes.components.Enemy;
import com.meldelin.heroes.components.Gravity2;
import com.meldelin.heroes.components.Trajectory;

public class LandingSystem extends EntitySystem {
    private ImmutableArray<Entity> platforms;
    private ImmutableArray<Entity> fallingEntities;
    /**
     * Seconds since the system started updating; it stops growing once it reaches 1 s. Until then,
     * entities with zero vertical speed are also checked.
     */
    private float elapsed;

    @Override
    public void addedToEngine(Engine engine) {
        platforms = engine.getEntitiesFor(Family.all(Enemy.class, BoundsComponent3.class).get());
        fallingEntities = engine.getEntitiesFor(Family.all(Gravity2.class, Trajectory.class, PositionComponent.class, BoundsComponent3.class).get());
    }

    @Override
    public void update(float deltaTime) {
        if (elapsed < 1f) {
            elapsed += deltaTime;
        }

        for (int i = fallingEntities.size() - 1; i >= 0; --i) {
            Entity actor = fallingEntities.get(i);

            Trajectory trajectory = Mappers.trajectories.get(actor);
            float deltaPosCY = trajectory.current.y;

            // Example: elapsed 0.5 and current.y 0 is checked, elapsed 1.2 and current.y 0 is
            // skipped, and current.y -3 is checked at any time.
            if ((deltaPosCY < 0) || ((deltaPosCY == 0) && (elapsed < 1f))) {
                BoundsComponent3 actorBounds = ComponentMappers.boundsMapper.get(actor);
                PositionComponent actorPositionComponent = ComponentMappers.movementMapper.get(actor);

                Entity otherActor = findOverlappingEntity(actor);

                if (otherActor != null) {
                    BoundsComponent3 other = ComponentMappers.boundsMapper.get(otherActor);
                    // Top edge of the platform's bounds. It is replaced by Bounds2 min y when the
                    // actor has a Bounds2.
                    float landingY = other.bounds.y + other.bounds.height;
                    Bounds2 bounds2 = Mappers.bounds.get(actor);
                    if (bounds2 != null) {
                        landingY = bounds2.min.y;
                    }

                    // Snaps only when the bottom of the actor's bounds is at or below the landing
                    // line. Without Bounds2, position.y is placed above the line by the bounds
                    // height times the y scale; e.g. top 10, height 2 and scale 1.5 give 13.
                    if (actorBounds.bounds.y <= landingY) {
                        if (bounds2 == null) {
                            ComponentMappers.movementMapper.get(actor).position.y = landingY + actorBounds.bounds.height * actorPositionComponent.scale.y;
                        } else {
                            ComponentMappers.movementMapper.get(actor).position.y = landingY;
                        }
                        // With zero vertical speed the actor is no longer treated as falling once
                        // elapsed reaches 1 s; before that it keeps being checked and snapped
                        // again.
                        trajectory.current.y = 0;
                        // Only actors with a ModelHolder start the run. The cast requires the
                        // engine to be a PooledEngine.
                        if (ComponentMappers.modelMapper.get(actor) != null) {
                            FlightControl.startRun((PooledEngine) getEngine());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the platform whose horizontal span contains the actor's span, or null. When several
     * match, the lowest index wins. The actor needs a ModelHolder.
     */
    public Entity findOverlappingEntity(Entity actor) {
        // Each platform entity is also read for PositionComponent and SpriteComponent3, beyond the
        // two components its family requires.
        PositionComponent actorPositionComponent = ComponentMappers.movementMapper.get(actor);
        ModelHolder body = ComponentMappers.modelMapper.get(actor);
        if (body == null) {
            return null;
        }

        Entity outActor = null;
        for (int i = platforms.size() - 1; i >= 0; --i) {
            Entity obstacle = platforms.get(i);
            PositionComponent obstPositionComponent = ComponentMappers.movementMapper.get(obstacle);
            SpriteComponent3 renderComponent = ComponentMappers.spriteMapper.get(obstacle);
            // The actor's half-width is the model width times its x scale; the platform's
            // half-width is its sprite region width times unitScale times its x scale. The left
            // test is inclusive and the right test strict: a platform at x 10 with half-width 5
            // spans 5 to 15, so an actor at x 8 with half-width 3 (5 to 11) matches, and one at x
            // 12 (9 to 15) does not.
            if ((actorPositionComponent.position.x -body.model.getWidth() * actorPositionComponent.scale.x) >=
                    (obstPositionComponent.position.x -  renderComponent.sprite.getRegionWidth()*AbstractRenderer.unitScale* obstPositionComponent.scale.x)
                    &&
                    ((actorPositionComponent.position.x +body.model.getWidth() * actorPositionComponent.scale.x)
                            <  (obstPositionComponent.position.x +  renderComponent.sprite.getRegionWidth()*AbstractRenderer.unitScale* obstPositionComponent.scale.x))) {
                outActor = obstacle;

            }
        }

        return outActor;
    }
}
