package unnamed;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

/**
 * Keyframe tracks for translation, rotation and scale of one node.
 */

public class BoneTimelines {
    /** The node the tracks animate. */
    public com.badlogic.gdx.graphics.g3d.model.Node node;

    /**
     * Each track list stays null until assigned, so readers must check for null before iterating.
     */
    public com.badlogic.gdx.utils.Array<WeightedValue<Vector3>> translationTracks = null;
    public com.badlogic.gdx.utils.Array<WeightedValue<Quaternion>> rotationTracks = null;
    public com.badlogic.gdx.utils.Array<WeightedValue<Vector3>> scaleTracks = null;
}
