/*
 * Loads a particle effect through the asset manager and finds its images in one of three places,
 * tried in order: the atlas at atlasPath, the fallbackFile directory, or the effect file's own
 * directory. loadAssets lists the atlas as a dependency, so the manager loads the atlas first.
 * loadSync can then fetch it with manager.get.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class TextureLoader3 extends SyncAssetLoader<ParticleEffect, TextureLoader3.TextureParameter> {
	public TextureLoader3(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public ParticleEffect loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		ParticleEffect atlas = new ParticleEffect();
		
		if (parameter != null && parameter.atlasPath != null) {
			// atlasPrefix is put in front of each image name when regions are looked up in the
			// atlas.
			atlas.load(file, manager.get(parameter.atlasPath, TextureAtlas.class), parameter.atlasPrefix);
		} else if (parameter != null && parameter.fallbackFile != null) {
			atlas.load(file, parameter.fallbackFile);
		} else {
			atlas.load(file, file.parent());
		}

		return atlas;
	}

	@Override
	public Array<AssetInfo> loadAssets(String fileName, FileHandle file, TextureParameter parameter) {
		// Null means no dependencies, which is the case when the images come from a directory.
		Array<AssetInfo> deps = null;
		
		if (parameter != null && parameter.atlasPath != null) {
			deps = new Array<AssetInfo>();
			deps.add(new AssetInfo<TextureAtlas>(parameter.atlasPath, TextureAtlas.class));
		}

		return deps;
	}

	static public class TextureParameter extends CallbackHolder<ParticleEffect> {
		public String atlasPath;
		public String atlasPrefix;
		public FileHandle fallbackFile;
	}
}
