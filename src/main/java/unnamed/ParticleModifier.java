package unnamed;

/**
 * apply applies the modifier to the given effect and also receives assetManager.
 */
public interface ParticleModifier<T> extends ParticleElement, com.badlogic.gdx.graphics.g3d.particles.e.b {
    public void apply(m1 assetManager, com.badlogic.gdx.graphics.g3d.particles.e effect);
}
