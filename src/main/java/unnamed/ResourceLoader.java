package unnamed;

import com.badlogic.gdx.utils.Array;

/**
 * Subclasses build the asset list for one resource; load only looks the name up in the shared
 * store.
 */
public abstract class ResourceLoader<T, P extends CallbackHolder<T>> {
    private AssetStore store;

    public ResourceLoader(AssetStore store) {
        this.store = store;
    }

    public AssetDescriptor load(String res) {
        return store.get(res);
    }

    public abstract Array<AssetInfo> loadAssets(String res, AssetDescriptor desc, P param);
}
