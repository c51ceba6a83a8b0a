/*
 * Loads Spine skeleton data from a file, resolving attachments against the given atlas and
 * applying the given scale.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

class SkeletonLoader {
    
    SkeletonLoader() {
        new com.badlogic.gdx.utils.ObjectMap<>();
        new com.badlogic.gdx.utils.ObjectSet<>();
    }

    SkeletonData loadSkeleton(TextureAtlas atlas, com.badlogic.gdx.files.FileHandle desc, float scale) {
        if (!desc.exists()) {
            throw new IllegalArgumentException("Wrong skeleton file: " + desc);
        }

        String ext = desc.extension();
        SkeletonData skeleton;
        // Read model data
        if (ext.equalsIgnoreCase("json") || ext.equalsIgnoreCase("txt")) {
            SkeletonJson loader = new SkeletonJson(atlas);
            loader.setScale(scale);
            skeleton = loader.readSkeletonData(desc);
        } else {
            SkeletonBinary loader = new SkeletonBinary(atlas);
            loader.setScale(scale);
            skeleton = loader.readSkeletonData(desc);
        }

        // A null result becomes an IllegalStateException, so callers get either data or an
        // exception.
        if (skeleton == null) {
            throw new IllegalStateException(); 
        } else {
            return skeleton;
        }
    }
}
