package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a state or renderer whose input processor, gesture listener and seeder are found by
 * naming convention (see DynamicClass) instead of by annotation values.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DynamicBinding {
}
