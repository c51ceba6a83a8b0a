/*
 * Reads Spine skeleton data from a file, using the JSON reader when the extension is json or txt
 * in any letter case and the binary reader for any other extension.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

class SkeletonLoaderFactory {
	SkeletonData loadSkeleton(TextureAtlas atlas, com.badlogic.gdx.files.FileHandle file, float scale) {
		SkeletonData skeleton;
		
		final String ext = file.extension();
		if (ext.equalsIgnoreCase("json") || ext.equalsIgnoreCase("txt")) {
			SkeletonJson json = new SkeletonJson(atlas);
			// Both readers resolve attachments through the atlas and apply scale to positions and
			// sizes as they read.
			json.setScale(scale);
			skeleton = json.readSkeletonData(file);
		} else {
			SkeletonBinary binary = new SkeletonBinary(atlas);
			binary.setScale(scale);
			skeleton = binary.readSkeletonData(file);
		}
		
		return skeleton;
	}
}
