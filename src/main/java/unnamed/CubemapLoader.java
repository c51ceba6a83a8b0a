/*
 * Asset loader for KTX or ZKTX cubemaps that works in two steps: an async step gathers and
 * prepares the texture data, and a sync step builds a new Cubemap or reloads an existing one, then
 * applies filter and wrap settings. Both steps share the single LoadInfo held in data, so
 * loadAsync must run before loadSync for the same file, and two loads running at once would share
 * that state.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.CubemapData;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.KTXTextureData;
import com.badlogic.gdx.utils.Array;

public class CubemapLoader extends AsyncResourceLoader<Cubemap, CubemapLoader.CubemapParameter> {

    public static class LoadInfo {
        String fileName;
        CubemapData textureData;
        Cubemap cubemap;
    }

    LoadInfo data = new LoadInfo();

    public CubemapLoader(FileHandleResolver assetStore) {
        super(assetStore);
    }

    @Override
    public Array<AssetInfo> loadAssets(String fileName, FileHandle file, CubemapParameter parameter) {
        // Returns null, so no dependent assets are listed.
        return null;
    }

    @Override
    public Cubemap loadSync(AssetManager manager, String fileName, FileHandle file, CubemapParameter parameter) {
        if (data == null) return null;
        Cubemap cubemap = data.cubemap;
        // A cubemap passed in the parameter is reloaded in place with the new data; otherwise a
        // new one is built from that data.
        if (cubemap != null) cubemap.load(data.textureData);
        else cubemap = new Cubemap(data.textureData);

        // With no parameter, the cubemap keeps the filter and wrap settings it was created with.
        if (parameter != null) {
            cubemap.setFilter(parameter.minFilter, parameter.magFilter);
            cubemap.setWrap(parameter.uWrap, parameter.vWrap);
        }
        return cubemap;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, CubemapParameter parameter) {
        data.fileName = fileName;
        // Texture data supplied by the caller skips file reading entirely, including the KTX name
        // check.
        if (parameter != null && parameter.textureData != null) {
            data.textureData = parameter.textureData;
            data.cubemap = parameter.cubemap;

        } else {
            data.cubemap = null;
            if (parameter != null) {
                Pixmap.Format format = parameter.format;
                data.cubemap = parameter.cubemap;
            }
            // The test is on a substring, so a name such as "sky.ktx.bak" also passes; any other
            // name throws.
            if (fileName.contains(".ktx") || fileName.contains(".zktx"))
                data.textureData = new KTXTextureData(file, false);
            else
                throw new IllegalArgumentException("Cubemap file is not KTX: " + fileName);
        }

        // Data is prepared here unless it already is, so loadSync always receives prepared data.
        if (!data.textureData.isPrepared()) data.textureData.prepare();
    }

    /**
     * Defaults to Nearest filtering and ClampToEdge wrapping on both axes.
     */
    public static class CubemapParameter extends CallbackHolder<Cubemap> {
        public Pixmap.Format format = null;
        public Cubemap cubemap = null;
        public CubemapData textureData = null;
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge;
        public Texture.TextureWrap vWrap = Texture.TextureWrap.ClampToEdge;
    }
}
