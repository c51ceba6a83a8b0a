package unnamed;

public
class EngineHelper {
    /**
     * Removes all entities that match provided family and, if given, condition from passed engine.
     */
    public static void removeMatching(com.badlogic.ashley.core.d engine, com.badlogic.ashley.core.h family, Condition<com.badlogic.ashley.core.e> condition) {
        final FamilyHandle handle = engine.a(family);
        // Walks backwards, so if a removal shrinks the handle, the indexes still to visit stay
        // valid.
        for (int i = handle.size() - 1; i >= 0; i--) {
            // A null condition matches every entity in the family.
            if (condition == null || ((Condition) condition).test(handle.get(i))) {
                engine.c((com.badlogic.ashley.core.e) handle.get(i));
            }
        }
    }

    /**
     * Removes all entities that match provided family from passed engine.
     */
    public static void removeAll(com.badlogic.ashley.core.d engine, com.badlogic.ashley.core.h family) {
        removeMatching(engine, family, null);
    }
}
