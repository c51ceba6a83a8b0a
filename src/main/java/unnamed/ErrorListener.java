/*
 * Callback that receives an asset together with the throwable reported for it.
 */
package unnamed;

public interface ErrorListener {
    public void onError (AssetInfo asset, Throwable throwable);
}
