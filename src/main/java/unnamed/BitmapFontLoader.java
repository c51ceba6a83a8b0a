package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * {@link AsyncResourceLoader} for loading {@link BitmapFont} instances.
 */
public class BitmapFontLoader extends AsyncResourceLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {

    public static class BitmapFontParameter extends CallbackHolder<BitmapFont> {
        public boolean flip = false;
        public boolean generateMipMaps = false;
        public com.badlogic.gdx.graphics.Texture.TextureFilter minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest;
        public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
        /**
         * Optional font data; when set it is used instead of reading the font file.
         */
        public BitmapFont.BitmapFontData fontData = null;
        /**
         * An optional atlas file used to resolve a region specified in the .fnt file instead of loading an image file
         */
        public String atlasFile = null;
    }

    /**
     * Set by getDependencies and read by loadSync, so the two must run in that order for a font,
     * one font at a time per loader.
     */
    BitmapFont.BitmapFontData data;

    public BitmapFontLoader(FileHandleResolver fileHandleResolver) {
        super(fileHandleResolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {

    }

    @Override
    public BitmapFont loadSync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter param) {
        // The atlas path loads no page textures. The region name is the file named by data.imagePaths[0]
        // beside the font file, without its extension; a missing region throws.
        if (param != null && param.atlasFile != null) {
            TextureAtlas atlas = manager.get(param.atlasFile, TextureAtlas.class);
            String regionName = file.sibling(data.imagePaths[0]).nameWithoutExtension().toString();
            TextureAtlas.AtlasRegion region = atlas.findRegion(regionName);
            if (region == null)
                throw new GdxRuntimeException("Could not find font region " + regionName + " in atlas " + param.atlasFile);
            return new BitmapFont(file, region);
        } else {
            // One region per entry of data.getImagePaths(), fetched under the same
            // data.getImagePath(i) names that getDependencies declared as Texture dependencies.
            int n = data.getImagePaths().length;
            Array<TextureRegion> regions = new Array(n);
            for (int i = 0; i < n; i++) {
                regions.add(new TextureRegion(manager.get(data.getImagePath(i), Texture.class)));
            }
            return new BitmapFont(data, regions, true);
        }
    }

    @Override
    public Array<AssetInfo> loadAssets(String fileName, FileHandle file, BitmapFontParameter parameter) {
        Array<AssetInfo> dependencies = new Array();
        // Supplied font data skips reading the font file and declares no dependencies.
        if (parameter != null && parameter.fontData != null) {
            this.data = parameter.fontData;
            return dependencies;
        }

        // flip, mipmaps and filters apply only when a parameter is given; otherwise flip is false
        // and the texture parameters keep their defaults.
        data = new BitmapFont.BitmapFontData(file, parameter != null && parameter.flip);
        if (parameter != null && parameter.atlasFile != null) {
            dependencies.add(new AssetInfo<>(parameter.atlasFile, TextureAtlas.class));
            return dependencies;
        }

        for (int i = 0, n = data.getImagePaths().length; i < n; i++) {
            FileHandle graphicsFile = load(data.getImagePath(i));
            TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();
            if (parameter != null) {
                textureParams.useMipMaps = parameter.generateMipMaps;
                textureParams.minFilter = parameter.minFilter;
                textureParams.magFilter = parameter.magFilter;
            }
            dependencies.add(new AssetInfo<>(graphicsFile, Texture.class, textureParams));
        }
        return dependencies;
    }
}
