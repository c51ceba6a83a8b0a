/*
 * Base for asset loaders that resolve resource names into file handles through the resolver given
 * at construction; subclasses list the assets a resource needs.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Array;

public abstract class ResourceLoader<T, P extends CallbackHolder<T>> {
    private FileHandleResolver store;

    public ResourceLoader(FileHandleResolver store) {
        this.store = store;
    }

    public FileHandle load(String res) {
        return store.resolve(res);
    }

    public abstract Array<AssetInfo> loadAssets(String res, FileHandle desc, P param);
}
