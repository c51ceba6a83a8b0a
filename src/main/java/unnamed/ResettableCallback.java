package unnamed;

public class ResettableCallback implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {

    public Runnable callback;

    @Override
    public void reset() {
        // Clearing the reference keeps a pooled instance from carrying an old callback into its
        // next use.
        callback = null;
    }
}
