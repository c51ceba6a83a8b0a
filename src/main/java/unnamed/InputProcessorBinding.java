/*
 * Runtime-retained annotation naming an AppInputProcessor subclass, so reflection can read it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import my.altenor.states.AppInputProcessor;

@Retention(RetentionPolicy.RUNTIME)
public @interface InputProcessorBinding {


	Class<? extends AppInputProcessor> value();
}
