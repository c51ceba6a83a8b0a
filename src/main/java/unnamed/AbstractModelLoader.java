package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;

import java.util.Iterator;

/**
 * Two-phase loader: loadAssets parses the model data, caches it by file name and lists its
 * textures as dependencies; createModel later builds the model from that cached entry.
 */
public abstract class AbstractModelLoader<P extends AbstractModelLoader.ModelLoaderParameters> extends AsyncResourceLoader<G3dModelBuilder, P> {
   protected com.badlogic.gdx.utils.b<com.badlogic.gdx.utils.a0.b<String, com.badlogic.gdx.graphics.g3d.model.data.b>> modelDataCache = new com.badlogic.gdx.utils.b<>();
   protected ModelLoaderParameters defaultParams = new ModelLoaderParameters();

   public AbstractModelLoader(AssetStore assetStore) {
      super(assetStore);
   }

   /**
    * Intentionally empty; all work happens in loadAssets and createModel.
    */
   @Override
   public void loadAsync(AssetManager manager, String fileName, AssetDescriptor descriptor, P parameter) {

   }

   @Override
   public G3dModelBuilder createModel(AssetManager assetManager, String fileName, AssetDescriptor descriptor, P parameter) {
      com.badlogic.gdx.graphics.g3d.model.data.b modelData = null;
      // The cache is shared with loadAssets and accessed under the same lock on both sides.
      synchronized (this.modelDataCache) {
         for (int i = 0; i < this.modelDataCache.b_3; i++) {
            if (this.modelDataCache.get(i).a.equals(fileName)) {
               modelData = this.modelDataCache.get(i).b;
               // The entry is taken out of the cache, so cached data serves one createModel call;
               // a second call for the same file returns null unless loadAssets runs again.
               this.modelDataCache.b(i);
            }
         }
      }
      // No cached data for this file name, so no model is built.
      if (modelData == null) {
         return null;
      }

      G3dModelBuilder model = new G3dModelBuilder(modelData, new TextureSource.AssetTextureSource(assetManager));

      // textures are managed by the asset manager, so the model must not dispose them
      Iterator<com.badlogic.gdx.utils.m> disposables = model.getDisposables().iterator();
      while (disposables.hasNext()) {
         com.badlogic.gdx.utils.m disposable = disposables.next();
         if (disposable instanceof Texture) {
            disposables.remove();
         }
      }

      return model;
   }

   @Override
   public com.badlogic.gdx.utils.b<AssetInfo> loadAssets(String fileName, AssetDescriptor descriptor, P parameter) {
      com.badlogic.gdx.utils.b<AssetInfo> result = new com.badlogic.gdx.utils.b<>();
      com.badlogic.gdx.graphics.g3d.model.data.b data = loadModelData(descriptor, parameter);
      if (data == null) {
         return result;
      }
      // Keyed by fileName so createModel can find this entry again.
      com.badlogic.gdx.utils.a0.b pair = new com.badlogic.gdx.utils.a0.b<>();
      pair.a = fileName;
      pair.b = data;
      synchronized (this.modelDataCache) {
         this.modelDataCache.add(pair);
      }

      // Parameters from the caller take precedence; the defaults use linear filtering and repeat
      // wrapping.
      TextureLoader.TextureParameter textureParameter = parameter != null ? parameter.textureParams : this.defaultParams.textureParams;

      Iterator<ModelMaterial> materials = data.c.iterator();
      while (materials.hasNext()) {
         ModelMaterial material = materials.next();
         com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g3d.model.data.i> textures = material.i;
         // Materials without textures add no dependencies.
         if (textures == null) {
            continue;
         }
         Iterator<com.badlogic.gdx.graphics.g3d.model.data.i> textureIterator = textures.iterator();
         while (textureIterator.hasNext()) {
            com.badlogic.gdx.graphics.g3d.model.data.i texture = textureIterator.next();
            // Every texture reference becomes a Texture dependency with the same parameters.
            result.add(new AssetInfo<>(texture.a, Texture.class, textureParameter));
         }
      }

      return result;
   }

   public abstract com.badlogic.gdx.graphics.g3d.model.data.b loadModelData(AssetDescriptor descriptor, P parameter);
   /**
    * Defaults applied to every model texture: Linear min/mag filter and Repeat wrap on both axes.
    */
   public static class ModelLoaderParameters extends AbstractModelCreatedCallback<G3dModelBuilder> {
      public TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();

      public ModelLoaderParameters() {
         this.textureParams.minFilter = this.textureParams.magFilter = Texture.TextureFilter.Linear;
         this.textureParams.uWrap = this.textureParams.vWrap = Texture.TextureWrap.Repeat;
      }
   }
}
