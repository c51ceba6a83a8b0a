/*
 * Caches, per class compared by identity, an array of that class followed by its superclasses;
 * getHierarchy builds it on the first request and returns the same array afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class ClassHierarchyCache {

    IdentityHashMap<Class<?>, Class<?>[]> superclassCache = new IdentityHashMap<Class<?>, Class<?>[]>();


    private Class<?>[] buildHierarchy(Class<?> clazz) {
        ArrayList<Class<?>> superNames = new ArrayList<Class<?>>(4);
        // For C extends B extends A this yields C, B, A; Object is never included.
        do {
            superNames.add(clazz);
            clazz = clazz.getSuperclass();
        } while (clazz != Object.class);

        return superNames.toArray(new Class<?>[superNames.size()]);
    }

    public Class<?>[] getHierarchy(Class<?> clazz) {
        Class<?>[] hierarchy = superclassCache.get(clazz);

        if (hierarchy == null) {
            hierarchy = buildHierarchy(clazz);

            superclassCache.put(clazz, hierarchy);
        }

        return hierarchy;
    }
}
