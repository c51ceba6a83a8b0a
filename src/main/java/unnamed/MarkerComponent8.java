package unnamed;

import com.badlogic.ashley.core.Component;

/**
 * Marker component without data.
 */
public class MarkerComponent8 implements Component {}
