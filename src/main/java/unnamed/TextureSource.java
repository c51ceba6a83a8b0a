/*
 * Abstracts getting a Texture by name; the nested implementation reads it from a libGDX
 * AssetManager.
 */
package unnamed;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.Texture;

public interface TextureSource {
    Texture load(String name);

    public static class AssetTextureSource implements TextureSource {
        public final com.badlogic.gdx.assets.AssetManager assets;

        public AssetTextureSource(com.badlogic.gdx.assets.AssetManager assets) {
            this.assets = assets;
        }

        @Override
        public Texture load(String name) {
            // AssetManager.get does not load; the texture must already be loaded under this name,
            // or the call throws.
            return assets.get(name, Texture.class);
        }
    }

}
