/*
 * Empty Ashley component; only its presence on an entity carries meaning.
 */
package unnamed;

public class CloudMarker implements com.badlogic.ashley.core.Component {

}
