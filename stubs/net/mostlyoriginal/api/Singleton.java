package net.mostlyoriginal.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the @Singleton annotation of the artemis-odb-contrib singleton plugin (not served
 * by the Maven registry here). A component type carrying it has one shared instance per world,
 * handed by SingletonPlugin to every field of that type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Singleton {
}
