/*
 * Runs time-keyed callbacks from an OrderedMap against the engine, in key order, up to a
 * look-ahead window past the given time, then removes every entry it ran.
 */
package unnamed;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;


public class ScheduledEventProcessor {

    /**
     * Collects the keys that ran so they can be removed after iteration, since removing entries
     * while iterating the map's keys is not allowed.
     */
    private static Array<Float> pendingTimes = new Array<Float>();

    public static void processScheduledEvents(PooledEngine engine, OrderedMap<Float, EntityCallback> eventMap,
                                              float time, boolean discardAll) {

        ObjectMap.Keys<Float> eventTimes = eventMap.keys();
        // keys() can return a reused iterator; calling iterator() resets it to the first key.
        eventTimes.iterator();

        while (eventTimes.hasNext()) {

            final Float when = eventTimes.next();

            // unless everything is flushed, stop at the first event beyond the look-ahead range
            if (!discardAll && when - time > AbstractRenderer.viewport.x * 1.5f) {
                break;
            }

            EntityCallback e = eventMap.get(when);
            e.accept(engine);
            pendingTimes.add(when);
        }

        if (pendingTimes.size > 0) {
            for (Float toRemove : pendingTimes) {
                eventMap.remove(toRemove);
            }
            pendingTimes.clear();
        }
    }

}
