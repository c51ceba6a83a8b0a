/*
 * Runtime-visible annotation that names an AppController subclass for whatever element carries it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import my.altenor.states.AppController;

@Retention(RetentionPolicy.RUNTIME)
public @interface ControllerBinding {
    Class<? extends AppController> value();
}
