/*
 * Loads a TextureAtlas in two steps through the asset manager. loadAssets parses the atlas file
 * into atlasData, resolving page images against the file's directory, and returns one Texture
 * dependency per page. After those textures load, loadSync fetches each page's texture, builds the
 * atlas and drops atlasData. The field carries state between the two calls, so loadAssets must run
 * first for the same file.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class TextureAtlasLoader extends SyncAssetLoader<com.badlogic.gdx.graphics.g2d.TextureAtlas, TextureAtlasLoader.AtlasParameters> {

    public static class AtlasParameters extends CallbackHolder<com.badlogic.gdx.graphics.g2d.TextureAtlas>{

        public boolean flip = false;
    }

    public TextureAtlasLoader(FileHandleResolver assetStore) {
        super(assetStore);
    }

    com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData atlasData;

    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas loadSync(AssetManager manager, String fileName, FileHandle file, AtlasParameters parameter) {
        // Paths are turned to forward slashes, so the lookup key does not depend on the separator
        // stored in the page file.
        for (com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page page : atlasData.getPages())
            page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(atlasData);
        this.atlasData = null;
        return atlas;
    }

    @Override
    public com.badlogic.gdx.utils.Array<AssetInfo> loadAssets(String fileName, FileHandle file, AtlasParameters parameter) {
        FileHandle imageDescriptor = file.parent();
        // Without parameters, the regions are not flipped.
        if (parameter != null)
            atlasData = new com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData(file, imageDescriptor, parameter.flip);
        else
            atlasData = new com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData(file, imageDescriptor, false);

        com.badlogic.gdx.utils.Array<AssetInfo> dependencies = new com.badlogic.gdx.utils.Array<>();
        for (com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page page : this.atlasData.getPages()) {
            // Each texture is requested with its page's own format, mipmap and filter settings, so
            // it matches what the atlas file declares.
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.format;
            params.useMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;
            dependencies.add(new AssetInfo<>(page.textureFile, Texture.class, params));
        }
        return dependencies;
    }
}
