package unnamed;

import com.badlogic.ashley.core.Component;

/**
 * Marks the plane entity that PlaneFactory builds.
 */
public class PlaneMarker implements Component {
}
