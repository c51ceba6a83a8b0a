/*
 * Empty Ashley component with no data; only its presence on an entity counts.
 */
package unnamed;

public class MenuMarker implements com.badlogic.ashley.core.Component {

}
