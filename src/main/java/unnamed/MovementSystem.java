package unnamed;

import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Trajectory;

/**
 * Moves entities with Trajectory and PositionComponent: acceleration changes current over time, and
 * current changes position.
 */
public class MovementSystem extends FamilyIteratingSystem {

    public MovementSystem() {
        super(com.badlogic.ashley.core.Family.all(
                Trajectory.class,
                PositionComponent.class
        ).get());
        new com.badlogic.gdx.utils.ObjectMap<>();
    }

    @Override
    protected void processEntity(com.badlogic.ashley.core.Entity entity, float deltaTime) {
        var translationComponent = ComponentMappers.movementMapper.get(entity);
        var directionComponent = Mappers.trajectories.get(entity);
        // Bounds is optional; null means the entity moves without limits.
        var bounds = Mappers.bounds.get(entity);

        // process trajectory x component
        if (directionComponent.acceleration.x != 0) {
            // acceleration.x is a rate of change for current.x, e.g. acceleration 4 at delta 0.5
            // adds 2; a zero acceleration leaves current alone.
            directionComponent.current.x += directionComponent.acceleration.x * deltaTime;
            directionComponent.current.x = com.badlogic.gdx.math.MathUtils.clamp(directionComponent.current.x,
                    -directionComponent.maxSpeed.x, directionComponent.maxSpeed.x);
            // The check uses +maxSpeed for a positive acceleration and -maxSpeed for a negative one;
            // once it passes, acceleration is zeroed and current stops changing.
            if ((directionComponent.acceleration.x > 0 && com.badlogic.gdx.math.MathUtils.isEqual(directionComponent.current.x, directionComponent.maxSpeed.x))
                    || (directionComponent.acceleration.x < 0 && com.badlogic.gdx.math.MathUtils.isEqual(directionComponent.current.x, -directionComponent.maxSpeed.x))) {
                directionComponent.acceleration.x = 0;
            }
        }

        // process trajectory y component
        if (directionComponent.acceleration.y != 0) {
            directionComponent.current.y += directionComponent.acceleration.y * deltaTime;
            directionComponent.current.y = com.badlogic.gdx.math.MathUtils.clamp(directionComponent.current.y,
                    -directionComponent.maxSpeed.y, directionComponent.maxSpeed.y);
            // The y axis follows the same rule and stops independently of x.
            if ((directionComponent.acceleration.y > 0 && com.badlogic.gdx.math.MathUtils.isEqual(directionComponent.current.y, directionComponent.maxSpeed.y))
                    || (directionComponent.acceleration.y < 0 && com.badlogic.gdx.math.MathUtils.isEqual(directionComponent.current.y, -directionComponent.maxSpeed.y))) {
                directionComponent.acceleration.y = 0;
            }
        }

        // process trajectory current component
        if (directionComponent.current.x != 0) {
            // Current is updated above before position here, so this frame's movement already uses
            // the new current, e.g. current 3 at delta 0.5 adds 1.5.
            if (bounds == null) {
                translationComponent.position.x += directionComponent.current.x * deltaTime;
            } else {
                translationComponent.position.x = com.badlogic.gdx.math.MathUtils.clamp(
                        translationComponent.position.x + directionComponent.current.x * deltaTime,
                        bounds.min.x, bounds.max.x);
            }
        }

        // A zero current skips the update and leaves position exactly as it was.
        if (directionComponent.current.y != 0) {
            if (bounds == null) {
                translationComponent.position.y += directionComponent.current.y * deltaTime;
            } else {
                translationComponent.position.y = com.badlogic.gdx.math.MathUtils.clamp(
                        translationComponent.position.y + directionComponent.current.y * deltaTime,
                        bounds.min.y, bounds.max.y);
            }
        }
    }
}
