package unnamed;

public class ResettableComponent3 implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {

    /**
     * Empty because the component has no fields to clear.
     */
    @Override
    public void reset() {
    }
}
