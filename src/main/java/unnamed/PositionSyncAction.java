package unnamed;

import com.badlogic.ashley.core.Entity;
import com.meldelin.snakenimm2.EntityFamilies;

/**
 * Copies the saved x value to both axes, then runs the follow-up actions.
 */
public class PositionSyncAction implements Runnable {

    public Entity entity;
    public Runnable[] actions;
    public float savedCoordinate;

    /**
     * Wraps the single action in an array, so run treats both constructors the same way.
     */
    public PositionSyncAction(Entity entity, Runnable action) {
        this(entity, new Runnable[]{action});
    }

    public PositionSyncAction(Entity entity, Runnable[] actions) {
        this.actions = actions;
        this.entity = entity;
        // Captured once, at construction; run restores this value later, overwriting any scale
        // change made in between and making y equal to x.
        savedCoordinate = entity.getComponent(TextureOffsetComponent.class).scale.x;
    }

    @Override
    public void run() {
        EntityFamilies.textureOffsetComponentMapper.get(entity).scale.x = savedCoordinate;
        EntityFamilies.textureOffsetComponentMapper.get(entity).scale.y = savedCoordinate;
        // Follow-up actions run in array order after the scale is written; a null array skips
        // them.
        if (actions != null)
            for (Runnable r : actions)
                r.run();
    }
}
