package my.altenor.artemis.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.math.Rectangle;

import my.altenor.artemis.components.SpineComponent;
import my.altenor.artemis.components.TransformComponent;

/**
 * Advances every enabled spine by the world delta; a transform, when the entity has one, places
 * the skeleton first. With an updating area set, spines placed outside it are not advanced.
 */
public class SpineSystem extends IteratingSystem {

    private ComponentMapper<SpineComponent> spineMapper;
    private ComponentMapper<TransformComponent> transformMapper;

    private Rectangle updatingArea;

    public SpineSystem() {
        super(Aspect.all(SpineComponent.class));
    }

    public void setUpdatingArea(Rectangle updatingArea) {
        this.updatingArea = updatingArea;
    }

    @Override
    protected void process(int entityId) {
        SpineComponent spine = spineMapper.get(entityId);
        if (spine.disabled || spine.spine == null) return;
        TransformComponent transform = transformMapper.get(entityId);
        if (transform != null) {
            if (updatingArea != null && !updatingArea.contains(transform.position)) return;
            spine.spine.setPosition(transform.position.x, transform.position.y);
        }
        spine.spine.update(world.delta);
    }
}
