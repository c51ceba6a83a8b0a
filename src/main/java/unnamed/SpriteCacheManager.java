package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.Family;

/**
 * Marks the render system's cached sprites for a rebuild whenever a cached (ViewComponent) entity
 * comes or goes.
 */
public class SpriteCacheManager implements EntityListener {
    private final GameRenderSystem renderSystem;

    public SpriteCacheManager(GameRenderSystem renderSystem) {
        this.renderSystem = renderSystem;
    }

    public void init(Engine engine) {
        engine.addEntityListener(Family.all(ViewComponent.class).get(), this);
    }

    private int changes;

    /**
     * The caches were dropped; changes counts again from zero.
     */
    public void reset() {
        changes = 0;
    }

    @Override
    public void entityAdded(Entity entity) {
        changes++;
        renderSystem.clearSpriteCache();
    }

    @Override
    public void entityRemoved(Entity entity) {
        changes++;
        renderSystem.clearSpriteCache();
    }
}
