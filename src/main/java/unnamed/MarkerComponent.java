/*
 * Ashley component with no data, so only its presence on an entity matters.
 */
package unnamed;

public class MarkerComponent implements com.badlogic.ashley.core.Component {
}
