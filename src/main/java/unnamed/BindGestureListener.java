/*
 * Annotation kept at run time, so reflection can read the AppGestureListener subclass that its
 * value names.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import my.altenor.states.AppGestureListener;

@Retention(RetentionPolicy.RUNTIME)
public @interface BindGestureListener {
    Class<? extends AppGestureListener> value();
}
