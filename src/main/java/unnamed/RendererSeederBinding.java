package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the renderer's seeder class can be read through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RendererSeederBinding {
    Class<? extends RendererSeeder> value();
}
