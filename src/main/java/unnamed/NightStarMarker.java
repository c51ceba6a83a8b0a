/*
 * Empty Ashley component whose presence alone marks an entity for family queries.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class NightStarMarker implements Component {
}
