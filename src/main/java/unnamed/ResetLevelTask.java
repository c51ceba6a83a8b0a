/*
 * Runnable that removes every MenuMarker entity from the engine, pauses the systems through
 * PauseManager and turns off the RenderSystem's debug mode.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.meldelin.snakenimm2.factories.PauseManager;
import com.meldelin.snakenimm2.systems.RenderSystem;

public class ResetLevelTask implements Runnable {
    protected Engine engine;

    public ResetLevelTask(Engine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        ImmutableArray<Entity> kill = engine.getEntitiesFor(Family.all(MenuMarker.class).get());

        // Iterates backwards so that removals, which shrink the live family view, cannot skip
        // entries.
        for (int i = kill.size() - 1; i >= 0; i--) {
            Entity entity = kill.get(i);
            engine.removeEntity(entity);
        }

        PauseManager.pauseSystems(engine);
        engine.getSystem(RenderSystem.class)
                .setDebugMode(false);
    }
}
