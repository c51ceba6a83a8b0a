/*
 * Holds a duration and a list of BoneTimelines that starts empty.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public class Section {
	public float duration;
	public Array<BoneTimelines> entries;

	public Section() {
		entries = new Array<>();
	}
}
