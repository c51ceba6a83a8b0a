package unnamed;

public class CallbackHolder <T>  {

    public Callback callback;

    /**
     * Called with the asset store, a file name and the requested class.
     */
    public interface Callback {
        void accept(AssetStore assets, String filename, Class type);
    }



}
