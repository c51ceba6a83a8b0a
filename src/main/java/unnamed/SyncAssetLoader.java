package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * The synchronous counterpart of AsyncResourceLoader (libGDX SynchronousAssetLoader): the whole
 * load happens in loadSync.
 */
public abstract class SyncAssetLoader<T, P extends CallbackHolder<T>> extends ResourceLoader<T, P> {

    public SyncAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    public abstract T loadSync(AssetManager manager, String fileName, FileHandle file, P parameter);
}
