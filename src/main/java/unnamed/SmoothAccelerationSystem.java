/*
 * Drives one axis of each entity's current trajectory through a TimedInterpolator. Entities having
 * both Trajectory and Cooldown get an interpolator built from the current value, the cooldown
 * origin and the cooldown length. Each update writes the interpolator's value into current.x or
 * current.y and drops interpolators of entities that have left the family. The system must be
 * added to the engine before MovementSystem.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Cooldown;
import com.meldelin.heroes.components.Trajectory;

/**
 * Adds acceleration effect
 */
public class SmoothAccelerationSystem extends EntitySystem {

    private ImmutableArray<Entity> smoothableEntities;

    /**
     * One interpolator per entity; entities whose origin is zero on both axes never get one and
     * are checked again every frame.
     */
    private ObjectMap<Entity, TimedInterpolator> smoothers;

    public SmoothAccelerationSystem() {
        smoothers = new ObjectMap<Entity, TimedInterpolator>();
    }

    @Override
    public void addedToEngine(Engine engine) {
        if (engine.getSystem(MovementSystem.class) != null) {
            throw new IllegalStateException("SmoothAccelerationSystem musi byc umieszczony przed MovementSystem");
        }

        smoothableEntities = engine.getEntitiesFor(Family.all(Trajectory.class, Cooldown.class).get());

        setProcessing(true);
    }

    @Override
    public void update(float deltaTime) {
        for (Entity entity : smoothableEntities) {
            if(!smoothers.containsKey(entity)){
                Trajectory trajectory = Mappers.trajectories.get(entity);
                Cooldown cooldown = Mappers.cooldowns.get(entity);

                // Interpolators made here are stepped in the loop below during this same update.
                smoothEntity(deltaTime, entity, cooldown, trajectory);
            }
        }

        ObjectMap.Keys<Entity> iterator = smoothers.keys();

        while(iterator.hasNext()){
            Entity entity = iterator.next();
            // contains scans the family array, so this pass costs the family size for each tracked
            // entity; removal goes through the keys iterator rather than the map.
            if(!smoothableEntities.contains(entity,false)){
                iterator.remove();
            } else {
                Trajectory trajectory = Mappers.trajectories.get(entity);
                Cooldown cooldown = Mappers.cooldowns.get(entity);
				
				/* Update interpolation */
                Vector2 o = cooldown.origin;

                // x takes priority when both origin components are non-zero, the same rule
                // smoothEntity uses when it creates the interpolator.
                if (o.x != 0f) {
                    trajectory.current.x = smoothers.get(entity).update(deltaTime);
                } else if (o.y != 0f) {
                    trajectory.current.y = smoothers.get(entity).update(deltaTime);
                }
            }
        }
    }

    protected void smoothEntity(float deltaTime, Entity entity, Cooldown cooldown, Trajectory trajectory) {
		   /* Start interpolation */
		if(!smoothers.containsKey(entity)) {
            Vector2 o = cooldown.origin;

            if (o.x != 0) {
                smoothers.put(entity,new TimedInterpolator(trajectory.current.x, o.x, cooldown.cooldown));
            } else if (o.y != 0) {
                smoothers.put(entity,new TimedInterpolator(trajectory.current.y, o.y, cooldown.cooldown));
            }
        }
    }
}
