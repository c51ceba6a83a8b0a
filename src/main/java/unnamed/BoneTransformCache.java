/*
 * Holds per-node transform matrices keyed by model node, plus a plain matrix array.
 */
package unnamed;

import com.badlogic.gdx.math.Matrix4;

public class BoneTransformCache {

    public com.badlogic.gdx.utils.ArrayMap<com.badlogic.gdx.graphics.g3d.model.Node, Matrix4> transformsByBone;

    public Matrix4[] matrices;
}
