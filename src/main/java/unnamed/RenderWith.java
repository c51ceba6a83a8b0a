/*
 * Annotation kept at run time that names an AppRenderer subclass, so reflection can read it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import my.altenor.states.AppRenderer;

@Retention(RetentionPolicy.RUNTIME)
public @interface RenderWith {
    Class<? extends AppRenderer> value();
}
