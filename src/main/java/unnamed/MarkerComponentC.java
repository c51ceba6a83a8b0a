/*
 * Data-free Ashley component, used purely as a tag that entity families can match on.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class MarkerComponentC implements Component {
}
