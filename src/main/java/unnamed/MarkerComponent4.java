/*
 * Component with no fields; it carries information only by being on an entity.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class MarkerComponent4 implements Component {

}
