package unnamed;

import com.badlogic.gdx.graphics.Texture;

public class TextureAtlasLoader extends StoredAssetLoader<com.badlogic.gdx.graphics.g2d.n, TextureAtlasLoader.AtlasParameters> {

    public static class AtlasParameters extends CallbackHolder<com.badlogic.gdx.graphics.g2d.n>{

        public boolean flip = false;
    }

    public TextureAtlasLoader(AssetStore assetStore) {
        super(assetStore);
    }

    /**
     * Filled by getDependencies, then used and cleared by loadSync. Those two calls must come in
     * that order, one file at a time.
     */
    com.badlogic.gdx.graphics.g2d.n.c atlasData;

    @Override
    public com.badlogic.gdx.graphics.g2d.n loadSync(AssetManager manager, String fileName, AssetDescriptor file, AtlasParameters parameter) {
        for (com.badlogic.gdx.graphics.g2d.n.c.p page : atlasData.a())
            page.b = manager.get(page.a.l().replaceAll("\\\\", "/"), Texture.class);
        com.badlogic.gdx.graphics.g2d.n atlas = new com.badlogic.gdx.graphics.g2d.n(atlasData);
        this.atlasData = null;
        return atlas;
    }

    @Override
    public com.badlogic.gdx.utils.b<AssetInfo> getDependencies(String fileName, AssetDescriptor file, AtlasParameters parameter) {
        AssetDescriptor imageDescriptor = file.parent();
        if (parameter != null)
            atlasData = new com.badlogic.gdx.graphics.g2d.n.c(file, imageDescriptor, parameter.flip);
        else
            atlasData = new com.badlogic.gdx.graphics.g2d.n.c(file, imageDescriptor, false);

        com.badlogic.gdx.utils.b<AssetInfo> dependencies = new com.badlogic.gdx.utils.b<>();
        for (com.badlogic.gdx.graphics.g2d.n.c.p page : this.atlasData.a()) {
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.f;
            params.useMipMaps = page.e;
            params.minFilter = page.g;
            params.magFilter = page.h;
            // Each page becomes a Texture dependency that carries the page's format, mipmap and
            // filter settings.
            dependencies.add(new AssetInfo<>(page.a, Texture.class, params));
        }
        return dependencies;
    }
}
