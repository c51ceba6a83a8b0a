package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads {@link Skin} instances. The default atlas is the skin file name without extension + ".atlas".
 * {@link SkinParameter} can be used to use a different atlas or define resources.
 */
public class SkinLoader extends AsyncResourceLoader<Skin, SkinLoader.SkinParameter> {

	public SkinLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * Does nothing; all loading happens in loadSync.
	 */
	@Override public void loadAsync (AssetManager manager, String fileName, FileHandle descriptor,
		SkinParameter parameter) {
	}

	@Override public Skin loadSync (AssetManager manager, String fileName, FileHandle descriptor,
		SkinParameter parameter) {
		String atlasName = descriptor.pathWithoutExtension() + ".atlas";
		ObjectMap resources = null;
		if (parameter != null) {
			// An atlasPath here must match what getDependencies reports, or the atlas requested
			// below was never listed as a dependency.
			if (parameter.atlasPath != null) atlasName = parameter.atlasPath;
			if (parameter.resources != null) resources = parameter.resources;
		}
		Skin skin = createSkin(manager.get(atlasName, TextureAtlas.class));
		// Resources are added before skin.load so the skin file can refer to them by name.
		if (resources != null) {
			ObjectMap.Entries entries = resources.entries();
			entries.iterator();
			while (entries.hasNext()) {
				ObjectMap.Entry entry = (ObjectMap.Entry)entries.next();
				skin.add((String)entry.key, entry.value);
			}
		}

		skin.load(descriptor);

		return skin;
	}

	@Override public Array<AssetInfo> loadAssets (String fileName, FileHandle descriptor,
		SkinParameter parameter) {
		Array<AssetInfo> deps = new Array<AssetInfo>();
		// A parameter that only sets resources still depends on the default atlas.
		if (parameter != null && parameter.atlasPath != null) {
			if (parameter.atlasPath != null) deps.add(new AssetInfo(parameter.atlasPath, TextureAtlas.class));
		} else
			deps.add(new AssetInfo(descriptor.pathWithoutExtension() + ".atlas", TextureAtlas.class));
		return deps;
	}

	/**
	 * Override to supply a Skin subclass built from the same atlas.
	 */
	protected Skin createSkin (TextureAtlas atlas) {
		return new Skin(atlas);
	}

	/**
	 * Parameter passed when loading a {@link Skin} that needs additional configuration.
	 */
	static public class SkinParameter extends CallbackHolder<Skin> {
		/**
		 * Name of the atlas file to use. If null, the atlas file name is assumed to be <skin file name without extension> + ".atlas".
		 */
		public final String atlasPath;
		/**
		 * The resources, such as tinted drawables, to add to the skin before loading it. May be null.
		 */
		public final ObjectMap<String, Object> resources;

		public SkinParameter () {
			this(null, null);
		}

		public SkinParameter (String atlasFile, ObjectMap<String, Object> resources) {
			this.atlasPath = atlasFile;
			this.resources = resources;
		}
	}
}
