package unnamed;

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
     * Same component family as the one VisibilityListener is registered for below.
     */
    private FamilyHandle<Entity> invisibleEntities;

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);

        Family.Builder builder = Family.a(ObstacleHolder.class, ModelHolder.class);
        builder.b(Grounded.class);

        invisibleEntities = engine.a(builder.a());

        // Entities already in the engine start fully opaque.
        applyState(false);

        // The builder is rebuilt with the same components so the listener watches the same family.
        builder = Family.a(ObstacleHolder.class, ModelHolder.class);
        builder.b(Grounded.class);

        // Entities added later pick up the current state through the listener.
        engine.a(builder.a(), new VisibilityListener());

    }

    @Override
    public void applyState(boolean active) {
        super.applyState(active);

        // Only the alpha channel changes, to 0.5 when active and 1 otherwise. The colour values
        // are kept.
        if (active) {
            for (Entity entity : invisibleEntities) {
                ModelHolder mIModel = ComponentMappers.obstacleMapper.a(entity);
                Color color = mIModel.model.skeleton.b();
                color.a = .5f;
                mIModel.model.skeleton.a(color);
            }
        } else {
            for (Entity entity : invisibleEntities) {
                ModelHolder mIModel = ComponentMappers.obstacleMapper.a(entity);
                Color color = mIModel.model.skeleton.b();
                color.a = 1;
                mIModel.model.skeleton.a(color);
            }
        }


    }

    @Override
    public void update(float deltaTime) {
        elapsed += deltaTime;

        // check duration
        if (elapsed >= duration) {
            ObstacleUseHandler.onBonusEnd(getEngine());
            applyState(false);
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

    public class VisibilityListener implements EntityListener {
        /**
         * Only the b callback acts; a is left empty.
         */
        @Override
        public void a(Entity entity) {
        }

        @Override
        public void b(Entity entity) {
            // new entities follow the current invisibility state
            if (isActive()) {
                ModelHolder mIModel = ComponentMappers.obstacleMapper.a(entity);
                Color color = mIModel.model.skeleton.b();
                color.a = .5f;
                mIModel.model.skeleton.a(color);
            }
        }
    }
}
