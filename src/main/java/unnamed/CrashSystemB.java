/*
 * Each update reads the y position of the first entity that has both Killable and
 * PositionComponent. It passes that y through ViewCulling.toViewY with the camera, and ends the
 * run once the result drops below the offset.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.meldelin.heroes.components.Killable;

/**
 * Ends the run once the hero has fallen further than the offset below the camera's bottom edge.
 */
public class CrashSystemB extends EntitySystem {
    private ImmutableArray<Entity> heroes;
    private OrthographicCamera camera;
    private float offset;

    @Override
    public void addedToEngine(Engine engine) {
        heroes = engine.getEntitiesFor(Family.all(Killable.class, PositionComponent.class).get());
    }

    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void update(float deltaTime) {
        // Until setCamera is called, or while no such entity exists, update does nothing.
        if (camera == null || heroes.size() == 0) return;
        float y = ComponentMappers.movementMapper.get(heroes.first()).position.y;
        if (ViewCulling.toViewY(camera, y) < offset) {
            // Processing is switched off first, so later engine updates skip this system and the
            // death is reported once.
            setProcessing(false);
            HeroDeathHandler.onHeroDeath(getEngine());
        }
    }
}
