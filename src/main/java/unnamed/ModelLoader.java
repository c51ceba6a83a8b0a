/*
 * Asset loader that creates a Sound from the file in loadAsync and hands it over in loadSync,
 * returning null from loadAssets.
 */
package unnamed;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public class ModelLoader extends AsyncResourceLoader<Sound, ModelLoader.Parameters> { 
    private Sound model;

    public static class Parameters extends CallbackHolder<Sound> {}

    public ModelLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Sound loadSync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
        // Takes the pending sound and clears the field, so it relies on loadAsync having run first
        // for the same file and holds at most one sound at a time.
        Sound t = model;
        model = null;
        return t;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
        model = Gdx.audio.newSound(file);
    }

    @Override
    public Array<AssetInfo> loadAssets(String fileName, FileHandle file, Parameters parameter) {
        return null;
    }

}
