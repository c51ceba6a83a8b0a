package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

class SkeletonLoaderFactory {
	/**
	 * Extensions "json" and "txt", in any case, use the JSON reader. Every other extension, empty
	 * included, uses the binary reader.
	 */
	SkeletonData loadSkeleton(TextureAtlas atlas, AssetDescriptor file, float scale) {
		SkeletonData skeleton;
		
		final String ext = file.extension();
		if (ext.equalsIgnoreCase("json") || ext.equalsIgnoreCase("txt")) {
			SkeletonJson json = new SkeletonJson(atlas);
			json.a(scale);
			skeleton = json.a(file);
		} else {
			SkeletonBinary binary = new SkeletonBinary(atlas);
			binary.a(scale);
			skeleton = binary.a(file);
		}
		
		return skeleton;
	}
}
