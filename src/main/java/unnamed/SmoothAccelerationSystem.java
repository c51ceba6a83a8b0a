package unnamed;

import com.badlogic.ashley.core.d;
import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.g;
import com.badlogic.ashley.core.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.a0;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Cooldown;
import com.meldelin.heroes.components.Trajectory;

/**
 * Adds acceleration effect
 */
public class SmoothAccelerationSystem extends g {

    private IterableArrayWrapper<e> smoothableEntities;

    private a0<e, TimedInterpolator> smoothers;

    public SmoothAccelerationSystem() {
        smoothers = new a0<e, TimedInterpolator>();
    }

    /**
     * Throws if MovementSystem is already in the engine, so this system must be added before it.
     */
    @Override
    public void a(d engine) {
        if (engine.b(MovementSystem.class) != null) {
            throw new IllegalStateException("SmoothAccelerationSystem musi byc umieszczony przed MovementSystem");
        }

        // Only entities that have both Trajectory and Cooldown are smoothed.
        smoothableEntities = engine.a(h.a(Trajectory.class, Cooldown.class).a());

        b(false);
    }

    @Override
    public void e(float deltaTime) {
        // Interpolators are started only for entities that do not have one yet.
        for (e entity : smoothableEntities) {
            if(!smoothers.a(entity)){
                Trajectory trajectory = Mappers.trajectories.a(entity);
                Cooldown cooldown = Mappers.cooldowns.a(entity);

                smoothEntity(deltaTime, entity, cooldown, trajectory);
            }
        }

        // Drops interpolators whose entity has left the family and advances the rest. A new
        // interpolator is advanced in the same frame it was created.
        a0.c<e> iterator = smoothers.b();

        for(e entity : iterator){
            if(!smoothableEntities.contains(entity,false)){
                smoothers.remove(entity);
            } else {
                Trajectory trajectory = Mappers.trajectories.a(entity);
                Cooldown cooldown = Mappers.cooldowns.a(entity);
				
				/* Update interpolation */
                Vector2 o = cooldown.origin;

                // The x axis takes priority. y is interpolated only when origin.x is zero.
                if (o.x != 0f) {
                    trajectory.current.x = smoothers.b(entity).update(deltaTime);
                } else if (o.y != 0f) {
                    trajectory.current.y = smoothers.b(entity).update(deltaTime);
                }
            }
        }
    }

    protected void smoothEntity(float deltaTime, e entity, Cooldown cooldown, Trajectory trajectory) {
		   /* Start interpolation */
		if(!smoothers.a(entity)) {
            Vector2 o = cooldown.origin;

            // When origin is zero on both axes, no interpolator is created and the entity is
            // retried next frame.
            if (o.x != 0) {
                smoothers.b(entity,new TimedInterpolator(trajectory.current.x, o.x, cooldown.cooldown));
            } else if (o.y != 0) {
                smoothers.b(entity,new TimedInterpolator(trajectory.current.y, o.y, cooldown.cooldown));
            }
        }
    }
}
