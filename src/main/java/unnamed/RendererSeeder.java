package unnamed;

/**
 * Fills a renderer's sprites once, while the renderer is being constructed.
 */
public interface RendererSeeder {
    void seed();
}
