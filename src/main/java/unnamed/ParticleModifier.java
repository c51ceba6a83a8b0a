/*
 * An interface for renderable, configurable particle parts whose apply takes asset manager and
 * effect data.
 */
package unnamed;

public interface ParticleModifier<T> extends com.badlogic.gdx.graphics.g3d.RenderableProvider, com.badlogic.gdx.graphics.g3d.particles.ResourceData.Configurable {
    public void apply(com.badlogic.gdx.assets.AssetManager assetManager, com.badlogic.gdx.graphics.g3d.particles.ResourceData effect);
}
