/*
 * Holds one public Callback that receives a file resolver, a file name and a class.
 */
package unnamed;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
public class CallbackHolder <T>  {

    public Callback callback;

    public interface Callback {
        void accept(FileHandleResolver assets, String filename, Class type);
    }



}
