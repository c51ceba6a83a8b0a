/*
 * An Ashley component that holds one RepeatingTrack in a public field.
 */
package unnamed;

import com.badlogic.ashley.core.Component;

public class RepeatingTrackComponent implements Component {

    public RepeatingTrack component;
}
