/*
 * Empty Ashley component carrying no data, so only its presence counts.
 */
package unnamed;

public
class JoystickMarker implements com.badlogic.ashley.core.Component {
}
