/*
 * Logs how many entities entered the Artemis world and which entity ids left it. In initialize it
 * subscribes to Aspect.all(), which matches every entity. The subscription callbacks only copy ids
 * into two IntArray buffers. Each processSystem pass logs and then empties those buffers, so each
 * id is reported once, on the next pass after its event.
 */
package my.altenor.artemis.systems;

import com.artemis.Aspect;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;

public class WorldDebugInfoSystem extends BaseSystem implements EntitySubscription.SubscriptionListener {
    private static final String LOG_TAG = "WorldInfo";

    private IntArray inserted = new IntArray();
    private IntArray removed = new IntArray();

    @Override
    protected void initialize() {
        super.initialize();
        // Aspect.all() with no component types matches every entity, so every insertion and
        // removal in the world reaches this listener.
        world.getAspectSubscriptionManager().get(Aspect.all()).addSubscriptionListener(this);
    }

    @Override
    public void inserted(IntBag entityEvent) {
        int[] entities = entityEvent.getData();
        int size = entityEvent.size();
        // Only the first size() slots of the IntBag's backing array hold ids, so the loop stops at
        // size rather than at the array length.
        for (int i = 0; size > i; i++) {
            inserted.add(entities[i]);
        }
    }

    @Override
    protected void processSystem() {
        // Insertions are reported as one summed count per pass, while removals below are logged
        // one line per entity id.
        if (inserted.size > 0) {
            com.badlogic.gdx.Gdx.app.log(LOG_TAG, "Inserted " + inserted.size + " new entities.");
            inserted.clear();
        }

        if (removed.size > 0) {
            for (int i = 0; i < removed.size; i++)
                com.badlogic.gdx.Gdx.app.log(LOG_TAG, "Removed " + removed.get(i));
            removed.clear();
        }
    }

    @Override
    public void removed(IntBag entityEvent) {
        int[] entities = entityEvent.getData();
        int size = entityEvent.size();
        for (int i = 0; size > i; i++) {
            removed.add(entities[i]);
        }
    }
}
