/*
 * Empty Ashley component that marks an entity by its presence alone.
 */
package unnamed;

public class DayHorizonMarker implements com.badlogic.ashley.core.Component {

}
