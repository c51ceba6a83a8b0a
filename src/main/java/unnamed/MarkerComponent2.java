package unnamed;

/**
 * Holds no fields or state of its own.
 */
public class MarkerComponent2 implements com.badlogic.ashley.core.a {

    public MarkerComponent2() {
    }
}
