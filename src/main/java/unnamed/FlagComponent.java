package unnamed;

import com.badlogic.ashley.core.Component;

/**
 * Marker component used also as flag
 */
public class FlagComponent implements Component {
}
