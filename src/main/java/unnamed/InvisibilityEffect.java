/*
 * Bonus system that makes obstacle models half transparent while it is processing. addedToEngine
 * tracks entities that have ObstacleHolder and ModelHolder but no Grounded, starts the system
 * disabled, and registers a listener on the same family so that entities added later follow the
 * current state. Turning processing on sets their skeleton alpha to 0.5 and turning it off
 * restores 1. update adds up elapsed time and ends the bonus once it reaches duration.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.Color;
import com.meldelin.heroes.components.Grounded;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.enums.Bonus;

/**
 * Handles invisibility effect
 */
public class InvisibilityEffect extends BonusProvider {

    /**
     * Live engine view, so it also covers entities added or removed after addedToEngine.
     */
    private ImmutableArray<Entity> invisibleEntities;

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);

        Family.Builder builder = Family.all(ObstacleHolder.class, ModelHolder.class);
        builder.exclude(Grounded.class);

        invisibleEntities = engine.getEntitiesFor(builder.get());

        // This must come after invisibleEntities is set, because the override walks that array. It
        // also puts alpha back to 1 on every entity already matched.
        setProcessing(false);

        builder = Family.all(ObstacleHolder.class, ModelHolder.class);
        builder.exclude(Grounded.class);

        engine.addEntityListener(builder.get(), new VisibilityListener());

    }

    @Override
    public void setProcessing(boolean active) {
        super.setProcessing(active);

        if (active) {
            for (Entity entity : invisibleEntities) {
                ModelHolder modelHolder = ComponentMappers.modelMapper.get(entity);
                Color color = modelHolder.model.skeleton.getColor();
                color.a = .5f;
                modelHolder.model.skeleton.setColor(color);
            }
        } else {
            for (Entity entity : invisibleEntities) {
                ModelHolder modelHolder = ComponentMappers.modelMapper.get(entity);
                Color color = modelHolder.model.skeleton.getColor();
                color.a = 1;
                modelHolder.model.skeleton.setColor(color);
            }
        }


    }

    @Override
    public void update(float deltaTime) {
        elapsed += deltaTime;

        // check duration
        if (elapsed >= duration) {
            // onBonusEnd runs first, then switching processing off restores alpha 1.
            ObstacleUseHandler.onBonusEnd(getEngine());
            setProcessing(false);
        }
    }

    @Override
    public float computeDuration() {
        return GameConfig.baseSpeed;
    }

    @Override
    public Bonus getBonus() {
        return Bonus.INVISIBLE;
    }

    /**
     * Only entityAdded acts. It reads checkProcessing of the enclosing system, so entities added
     * while the effect is off keep their own alpha.
     */
    public class VisibilityListener implements EntityListener {
        @Override
        public void entityRemoved(Entity entity) {
        }

        @Override
        public void entityAdded(Entity entity) {
            // new entities follow the current invisibility state
            if (checkProcessing()) {
                ModelHolder modelHolder = ComponentMappers.modelMapper.get(entity);
                Color color = modelHolder.model.skeleton.getColor();
                color.a = .5f;
                modelHolder.model.skeleton.setColor(color);
            }
        }
    }
}
