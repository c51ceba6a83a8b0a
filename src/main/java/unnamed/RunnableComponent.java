package unnamed;

public class RunnableComponent implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {

    public Runnable callback;

    /**
     * Drops the reference, so the component no longer holds the Runnable after reset.
     */
    @Override
    public void reset() {
        callback = null;
    }
}
