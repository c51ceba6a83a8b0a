package unnamed;

import com.badlogic.gdx.graphics.Pixmap;

public class PixmapLoader extends AsyncResourceLoader<Pixmap, PixmapLoader.PixmapParameter> {
    /**
     * Carries the pixmap from loadAsync to loadSync, so each instance handles one load at a time.
     */
    Pixmap pixmap;

    public PixmapLoader(AssetStore resolver) {
        super(resolver);
    }

    @Override
    public Pixmap loadSync(AssetManager manager, String fileName, AssetDescriptor file, PixmapParameter parameter) {
        // Hands the result over and clears the field, so a second loadSync without loadAsync
        // returns null.
        Pixmap pixmap = this.pixmap;
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, AssetDescriptor file, PixmapParameter parameter) {
        pixmap = null;
        pixmap = new Pixmap(file);
    }

    @Override
    public com.badlogic.gdx.utils.b<AssetInfo> getDependencies(String fileName, AssetDescriptor file, PixmapParameter parameter) {
        // Null here means no dependencies are listed.
        return null;
    }

    static public class PixmapParameter extends CallbackHolder<Pixmap> {
    }
}
