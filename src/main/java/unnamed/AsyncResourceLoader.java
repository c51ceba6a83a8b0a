/*
 * Abstract loader run through an AssetManager. It splits loading into loadAsync, which returns
 * nothing, and loadSync, which returns the loaded value. The parameter type must be a
 * CallbackHolder of that same value type.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
public abstract class AsyncResourceLoader<T, P extends CallbackHolder<T>> extends ResourceLoader<T, P> {

    public AsyncResourceLoader(FileHandleResolver assetStore) {
        super(assetStore);
    }

    /**
     * The body is empty, so no dependencies are reported unless a subclass overrides this method.
     */
    public void collectDependencies (AssetManager assetManager, String fileName, FileHandle file, P parameter) {
    }

    public abstract void loadAsync(AssetManager assetManager, String fileName, FileHandle descriptor, P parameter);
    public abstract T loadSync(AssetManager assetManager, String fileName, FileHandle descriptor, P parameter);
}
