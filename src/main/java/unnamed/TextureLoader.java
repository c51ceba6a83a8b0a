/*
 * Asset loader that builds textures in two phases. loadAsync fills the loader's single pending
 * record with texture data, either given in the parameter or loaded from the file with the
 * requested format and mipmaps, and prepares it. loadSync then loads that data into the
 * parameter's texture or a new one and applies the filter and wrap settings. Because one record is
 * shared, the two phases for a file must run as a pair before the next file starts. loadAssets
 * returns null.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

public class TextureLoader extends AsyncResourceLoader<Texture, TextureLoader.TextureParameter> {
    /**
     * Shared by loadAsync and loadSync and reused for every file rather than created anew.
     */
    PendingTexture pending = new PendingTexture();

    public TextureLoader(FileHandleResolver assetStore) {
        super(assetStore);
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        if (pending == null) return null;
        Texture texture = pending.texture;
        if (texture != null) {
            // A texture supplied in the parameter is reloaded in place with the new data;
            // otherwise a new Texture is built from the data.
            texture.load(pending.data);
        } else
            texture = new Texture(pending.data);
        // Filter and wrap are set only when a parameter is given; without one the Texture keeps
        // its own defaults.
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.uWrap, parameter.vWrap);
        }
        return texture;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        pending.fileName = fileName;

        // Ready-made textureData skips loading from the file, and format and useMipMaps are then
        // ignored.
        if (parameter != null && parameter.textureData != null) {
            pending.data = parameter.textureData;
            pending.texture = parameter.texture;
        } else {
            Pixmap.Format format = null;
            boolean genMipMaps = false;
            // Cleared so that a texture from an earlier file's parameter is not reused when this
            // call has no parameter.
            pending.texture = null;
            if (parameter != null) {
                format = parameter.format;
                genMipMaps = parameter.useMipMaps;
                pending.texture = parameter.texture;
            }
            pending.data = TextureData.Factory.loadFromFile(file, format, genMipMaps);
        }

        // prepare() runs only when isPrepared() is false, so data already handled is not processed again.
        if (!pending.data.isPrepared()) {
            pending.data.prepare();
        }
    }

    @Override
    public Array<AssetInfo> loadAssets(String fileName, FileHandle file, TextureParameter parameter) {
        return null;
    }

    /**
     * Loading options; the defaults give no mipmaps, Nearest filtering and ClampToEdge wrapping.
     */
    static public class TextureParameter extends CallbackHolder<Texture> {
        /** the format of the final Texture **/
        public Pixmap.Format format = null;
        /** whether to generate mipmaps **/
        public boolean useMipMaps = false;
        /** The texture to put the {@link TextureData} in, optional. **/
        public Texture texture = null;
        /** The texture data, optional **/
        public TextureData textureData = null;
        /** texture min/mag filter **/
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest, magFilter = Texture.TextureFilter.Nearest;
        /** texture u/v wrap **/
        public Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge, vWrap = Texture.TextureWrap.ClampToEdge;
    }

    /**
     * Carries what loadAsync produced over to loadSync: the file name, the prepared data and an
     * optional target texture.
     */
    public static class PendingTexture {
        String fileName;
        TextureData data;
        Texture texture;
    }
}
