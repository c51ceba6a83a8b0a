package my.altenor.artemis.systems;

import com.artemis.d;
import com.artemis.f;
import com.artemis.r;
import com.artemis.utils.g;
import com.badlogic.gdx.utils.q;

/**
 * Collects entity ids from insertion and removal events and logs them once per processing pass,
 * not once per event.
 */
public class WorldDebugInfoSystem extends f implements r.b {
    private static final String LOG_TAG = "WorldInfo";

    private q inserted = new q();
    private q removed = new q();

    @Override
    protected void initialize() {
        super.initialize();
        world.d().get(d.a()).a(this);
    }

    @Override
    public void inserted(g entityEvent) {
        int[] entities = entityEvent.a();
        int size = entityEvent.c();
        for (int i = 0; size > i; i++) {
            inserted.a(entities[i]);
        }
    }

    @Override
    protected void processSystem() {
        // Inserted entities are reported only as a count. Removed ones are logged one id per line.
        // Each buffer is emptied after it is reported.
        if (inserted.b > 0) {
            com.badlogic.gdx.d.a.b(LOG_TAG, "Inserted " + inserted.b + " new entities.");
            inserted.a();
        }

        if (removed.b > 0) {
            for (int i = 0; i < removed.b; i++)
                com.badlogic.gdx.d.a.b(LOG_TAG, "Removed " + removed.d(i));
            removed.a();
        }
    }

    @Override
    public void removed(g entityEvent) {
        int[] entities = entityEvent.a();
        int size = entityEvent.c();
        for (int i = 0; size > i; i++) {
            removed.a(entities[i]);
        }
    }
}
