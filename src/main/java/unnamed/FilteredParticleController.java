package unnamed;

/**
 * Abstract particle controller component that subclasses narrow to certain ParticleModifier
 * instances through matchesFilter(). acceptsAny() returns exactly matchesFilter()'s result.
 */
public abstract class FilteredParticleController<Data, T extends ParticleModifier<Data>> extends com.badlogic.gdx.graphics.g3d.particles.ParticleControllerComponent {

    protected FilteredParticleController() {
        super();
    }

    public abstract boolean matchesFilter(ParticleModifier<?> modifier);

    public boolean acceptsAny (ParticleModifier<?> modifier) {
        if (matchesFilter(modifier)) {
            return true;
        }
        return false;
    }
}
