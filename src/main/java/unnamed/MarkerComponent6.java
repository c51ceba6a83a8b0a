/*
 * Empty Ashley component with no fields, so its only effect is being present on an entity.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class MarkerComponent6 implements Component {
}
