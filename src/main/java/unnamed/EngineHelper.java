package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
public
class EngineHelper {
    /**
     * Removes all entities that match provided family and, if given, condition from passed engine.
     */
    public static void removeMatching(com.badlogic.ashley.core.Engine engine, com.badlogic.ashley.core.Family family, Condition<com.badlogic.ashley.core.Entity> condition) {
        final ImmutableArray handle = engine.getEntitiesFor(family);
        // Walks backwards, so if a removal shrinks the handle, the indexes still to visit stay
        // valid.
        for (int i = handle.size() - 1; i >= 0; i--) {
            // A null condition matches every entity in the family.
            if (condition == null || ((Condition) condition).test(handle.get(i))) {
                engine.removeEntity((com.badlogic.ashley.core.Entity) handle.get(i));
            }
        }
    }

    /**
     * Removes all entities that match provided family from passed engine.
     */
    public static void removeAll(com.badlogic.ashley.core.Engine engine, com.badlogic.ashley.core.Family family) {
        removeMatching(engine, family, null);
    }
}
