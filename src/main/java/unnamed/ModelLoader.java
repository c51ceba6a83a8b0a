package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public class ModelLoader extends AsyncResourceLoader<AudioPlayer, ModelLoader.Parameters> { 
    private AudioPlayer model;

    public static class Parameters extends CallbackHolder<AudioPlayer> {}

    public ModelLoader(AssetStore resolver) {
        super(resolver);
    }

    @Override
    public AudioPlayer loadSync(AssetManager manager, String fileName, AssetDescriptor file, Parameters parameter) {
        AudioPlayer t = model;
        // loadAsync parks the result in a field that loadSync hands over and clears, so one
        // instance handles one load at a time.
        model = null;
        return t;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, AssetDescriptor file, Parameters parameter) {
        model = Gdx.c.a(file);
    }

    @Override
    public Array<AssetInfo> getDependencies(String fileName, AssetDescriptor file, Parameters parameter) {
        return null;
    }

}
