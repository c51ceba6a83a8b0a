/*
 * An empty Ashley component with no data, so it can only serve as a tag in family queries.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class MarkerComponent5 implements Component {
}
