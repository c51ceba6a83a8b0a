package unnamed;

/**
 * Holds no fields or state of its own.
 */
public class MarkerComponent2 implements com.badlogic.ashley.core.Component {

    public MarkerComponent2() {
    }
}
