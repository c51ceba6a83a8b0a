package unnamed;

public abstract class AsyncResourceLoader<T, P extends CallbackHolder<T>> extends ResourceLoader<T, P> {

    public AsyncResourceLoader(AssetStore assetStore) {
        super(assetStore);
    }

    /**
     * Default reports no dependencies; loaders that have some override this.
     */
    public void collectDependencies (AssetManager assetManager, String fileName, AssetDescriptor file, P parameter) {
    }

    public abstract void loadAsync(AssetManager assetManager, String fileName, AssetDescriptor descriptor, P parameter);
    public abstract T loadSync(AssetManager assetManager, String fileName, AssetDescriptor descriptor, P parameter);
}
