/*
 * Data-only component pairing two RepeatingTrack references with a Wall value.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.meldelin.snakenimm2.enums.Wall;

public class WallSlot implements Component {

    public RepeatingTrack from, to;
    public Wall wall;

}
