/*
 * Ashley component with no data; it only tags entities so that families can select them.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class HudButtonMarker implements Component {
}
