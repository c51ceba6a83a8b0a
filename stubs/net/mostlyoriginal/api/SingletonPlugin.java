package net.mostlyoriginal.api;

import com.artemis.ArtemisPlugin;
import com.artemis.Component;
import com.artemis.World;
import com.artemis.WorldConfigurationBuilder;
import com.artemis.injection.FieldResolver;
import com.artemis.utils.reflect.ClassReflection;
import com.artemis.utils.reflect.Field;
import com.artemis.utils.reflect.ReflectionException;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for the artemis-odb-contrib singleton plugin (not served by the Maven registry here).
 * Any injected field whose type is annotated @Singleton receives one shared instance of that type
 * per world, created with its no-argument constructor on the first injection. A Component type is
 * created on an entity of its own, so the world's first entities hold singletons, not game objects.
 */
public class SingletonPlugin implements ArtemisPlugin {

    @Override
    public void setup(WorldConfigurationBuilder builder) {
        builder.register(new SingletonFieldResolver());
    }

    public static class SingletonFieldResolver implements FieldResolver {
        private final Map<Class<?>, Object> instances = new IdentityHashMap<>();

        private World world;

        @Override
        public void initialize(World world) {
            this.world = world;
        }

        @Override
        public Object resolve(Object target, Class<?> fieldType, Field field) {
            if (!ClassReflection.isAnnotationPresent(fieldType, Singleton.class)) return null;
            Object instance = instances.get(fieldType);
            if (instance == null) {
                try {
                    instance = Component.class.isAssignableFrom(fieldType)
                            ? world.getMapper(fieldType.asSubclass(Component.class)).create(world.create())
                            : ClassReflection.newInstance(fieldType);
                } catch (ReflectionException e) {
                    throw new RuntimeException("Cannot create singleton " + fieldType.getName(), e);
                }
                instances.put(fieldType, instance);
            }
            return instance;
        }
    }
}
