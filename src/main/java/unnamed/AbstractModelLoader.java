package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;

import java.util.Iterator;

/**
 * Two-phase loader: loadAssets parses the model data, caches it by file name and lists its
 * textures as dependencies; loadSync later builds the model from that cached entry.
 */
public abstract class AbstractModelLoader<P extends AbstractModelLoader.ModelLoaderParameters> extends AsyncResourceLoader<G3dModelBuilder, P> {
   protected com.badlogic.gdx.utils.Array<com.badlogic.gdx.utils.ObjectMap.Entry<String, com.badlogic.gdx.graphics.g3d.model.data.ModelData>> modelDataCache = new com.badlogic.gdx.utils.Array<>();
   protected ModelLoaderParameters defaultParams = new ModelLoaderParameters();

   public AbstractModelLoader(FileHandleResolver assetStore) {
      super(assetStore);
   }

   /**
    * Intentionally empty; all work happens in loadAssets and loadSync.
    */
   @Override
   public void loadAsync(AssetManager manager, String fileName, FileHandle descriptor, P parameter) {

   }

   @Override
   public G3dModelBuilder loadSync(AssetManager assetManager, String fileName, FileHandle descriptor, P parameter) {
      com.badlogic.gdx.graphics.g3d.model.data.ModelData modelData = null;
      // The cache is shared with loadAssets and accessed under the same lock on both sides.
      synchronized (this.modelDataCache) {
         for (int i = 0; i < this.modelDataCache.size; i++) {
            if (this.modelDataCache.get(i).key.equals(fileName)) {
               modelData = this.modelDataCache.get(i).value;
               // The entry is taken out of the cache, so cached data serves one loadSync call;
               // a second call for the same file returns null unless loadAssets runs again.
               this.modelDataCache.removeIndex(i);
            }
         }
      }
      // No cached data for this file name, so no model is built.
      if (modelData == null) {
         return null;
      }

      G3dModelBuilder model = new G3dModelBuilder(modelData, new TextureSource.AssetTextureSource(assetManager));

      // textures are managed by the asset manager, so the model must not dispose them
      Iterator<com.badlogic.gdx.utils.Disposable> disposables = model.getDisposables().iterator();
      while (disposables.hasNext()) {
         com.badlogic.gdx.utils.Disposable disposable = disposables.next();
         if (disposable instanceof Texture) {
            disposables.remove();
         }
      }

      return model;
   }

   @Override
   public com.badlogic.gdx.utils.Array<AssetInfo> loadAssets(String fileName, FileHandle descriptor, P parameter) {
      com.badlogic.gdx.utils.Array<AssetInfo> result = new com.badlogic.gdx.utils.Array<>();
      com.badlogic.gdx.graphics.g3d.model.data.ModelData data = loadModelData(descriptor, parameter);
      if (data == null) {
         return result;
      }
      // Keyed by fileName so loadSync can find this entry again.
      com.badlogic.gdx.utils.ObjectMap.Entry pair = new com.badlogic.gdx.utils.ObjectMap.Entry<>();
      pair.key = fileName;
      pair.value = data;
      synchronized (this.modelDataCache) {
         this.modelDataCache.add(pair);
      }

      // Parameters from the caller take precedence; the defaults use linear filtering and repeat
      // wrapping.
      TextureLoader.TextureParameter textureParameter = parameter != null ? parameter.textureParams : this.defaultParams.textureParams;

      Iterator<ModelMaterial> materials = data.materials.iterator();
      while (materials.hasNext()) {
         ModelMaterial material = materials.next();
         com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g3d.model.data.ModelTexture> textures = material.textures;
         // Materials without textures add no dependencies.
         if (textures == null) {
            continue;
         }
         Iterator<com.badlogic.gdx.graphics.g3d.model.data.ModelTexture> textureIterator = textures.iterator();
         while (textureIterator.hasNext()) {
            com.badlogic.gdx.graphics.g3d.model.data.ModelTexture texture = textureIterator.next();
            // Every texture reference becomes a Texture dependency with the same parameters.
            result.add(new AssetInfo<>(texture.fileName, Texture.class, textureParameter));
         }
      }

      return result;
   }

   public abstract com.badlogic.gdx.graphics.g3d.model.data.ModelData loadModelData(FileHandle descriptor, P parameter);
   /**
    * Defaults applied to every model texture: Linear min/mag filter and Repeat wrap on both axes.
    */
   public static class ModelLoaderParameters extends CallbackHolder<G3dModelBuilder> {
      public TextureLoader.TextureParameter textureParams = new TextureLoader.TextureParameter();

      public ModelLoaderParameters() {
         this.textureParams.minFilter = this.textureParams.magFilter = Texture.TextureFilter.Linear;
         this.textureParams.uWrap = this.textureParams.vWrap = Texture.TextureWrap.Repeat;
      }
   }
}
