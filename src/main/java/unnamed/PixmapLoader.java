/*
 * Asset loader that decodes a Pixmap from its file in loadAsync and hands it over in loadSync.
 * Both pass the object through the single pixmap field, so loadAsync must run first for the same
 * file.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

public class PixmapLoader extends AsyncResourceLoader<Pixmap, PixmapLoader.PixmapParameter> {
    Pixmap pixmap;

    public PixmapLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Pixmap loadSync(AssetManager manager, String fileName, FileHandle file, PixmapParameter parameter) {
        Pixmap pixmap = this.pixmap;
        // Clearing the field means the loader keeps no reference once the Pixmap is handed over.
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, PixmapParameter parameter) {
        pixmap = null;
        pixmap = new Pixmap(file);
    }

    @Override
    public com.badlogic.gdx.utils.Array<AssetInfo> loadAssets(String fileName, FileHandle file, PixmapParameter parameter) {
        return null;
    }

    static public class PixmapParameter extends CallbackHolder<Pixmap> {
    }
}
