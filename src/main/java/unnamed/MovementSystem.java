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
        var position = ComponentMappers.movementMapper.get(entity);
        var trajectory = Mappers.trajectories.get(entity);
        // Bounds is optional; null means the entity moves without limits.
        var bounds = Mappers.bounds.get(entity);

        // process trajectory x component
        if (trajectory.acceleration.x != 0) {
            // acceleration.x is a rate of change for current.x, e.g. acceleration 4 at delta 0.5
            // adds 2; a zero acceleration leaves current alone.
            trajectory.current.x += trajectory.acceleration.x * deltaTime;
            trajectory.current.x = com.badlogic.gdx.math.MathUtils.clamp(trajectory.current.x,
                    -trajectory.maxSpeed.x, trajectory.maxSpeed.x);
            // The check uses +maxSpeed for a positive acceleration and -maxSpeed for a negative one;
            // once it passes, acceleration is zeroed and current stops changing.
            if ((trajectory.acceleration.x > 0 && com.badlogic.gdx.math.MathUtils.isEqual(trajectory.current.x, trajectory.maxSpeed.x))
                    || (trajectory.acceleration.x < 0 && com.badlogic.gdx.math.MathUtils.isEqual(trajectory.current.x, -trajectory.maxSpeed.x))) {
                trajectory.acceleration.x = 0;
            }
        }

        // process trajectory y component
        if (trajectory.acceleration.y != 0) {
            trajectory.current.y += trajectory.acceleration.y * deltaTime;
            trajectory.current.y = com.badlogic.gdx.math.MathUtils.clamp(trajectory.current.y,
                    -trajectory.maxSpeed.y, trajectory.maxSpeed.y);
            // The y axis follows the same rule and stops independently of x.
            if ((trajectory.acceleration.y > 0 && com.badlogic.gdx.math.MathUtils.isEqual(trajectory.current.y, trajectory.maxSpeed.y))
                    || (trajectory.acceleration.y < 0 && com.badlogic.gdx.math.MathUtils.isEqual(trajectory.current.y, -trajectory.maxSpeed.y))) {
                trajectory.acceleration.y = 0;
            }
        }

        // process trajectory current component
        if (trajectory.current.x != 0) {
            // Current is updated above before position here, so this frame's movement already uses
            // the new current, e.g. current 3 at delta 0.5 adds 1.5.
            if (bounds == null) {
                position.position.x += trajectory.current.x * deltaTime;
            } else {
                position.position.x = com.badlogic.gdx.math.MathUtils.clamp(
                        position.position.x + trajectory.current.x * deltaTime,
                        bounds.min.x, bounds.max.x);
            }
        }

        // A zero current skips the update and leaves position exactly as it was.
        if (trajectory.current.y != 0) {
            if (bounds == null) {
                position.position.y += trajectory.current.y * deltaTime;
            } else {
                position.position.y = com.badlogic.gdx.math.MathUtils.clamp(
                        position.position.y + trajectory.current.y * deltaTime,
                        bounds.min.y, bounds.max.y);
            }
        }
    }
}
