/*
 * Ashley component without fields; only its presence on an entity matters.
 */
package unnamed;

public class SunMarker implements com.badlogic.ashley.core.Component {

    public SunMarker() {
    }
}
