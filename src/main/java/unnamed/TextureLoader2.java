/*
 * Turns a path into a TextureRegion covering a whole texture: one implementation reads a libgdx
 * AssetManager, the other a map from String to Texture. Each call makes a new region over the
 * shared texture.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;

public interface TextureLoader2{
    com.badlogic.gdx.graphics.g2d.TextureRegion load(String path);

    public static class AssetManagerResolver implements TextureLoader2 {
        private final com.badlogic.gdx.assets.AssetManager manager;

        public AssetManagerResolver(com.badlogic.gdx.assets.AssetManager manager) {
            this.manager = manager;
        }

        @Override
        public com.badlogic.gdx.graphics.g2d.TextureRegion load(String path) {
            // manager.get throws when the texture at path has not finished loading, so loading
            // must complete first.
            return new com.badlogic.gdx.graphics.g2d.TextureRegion(this.manager.get(path, Texture.class));
        }
    }

    public static class CacheResolver implements TextureLoader2 {
        private final com.badlogic.gdx.utils.ObjectMap<String, Texture> cache;

        public CacheResolver(com.badlogic.gdx.utils.ObjectMap<String, Texture> cache) {
            this.cache = cache;
        }

        @Override
        public com.badlogic.gdx.graphics.g2d.TextureRegion load(String path) {
            // Whatever cache.get returns for path reaches the constructor unchanged.
            return new com.badlogic.gdx.graphics.g2d.TextureRegion(this.cache.get(path));
        }
    }

}
