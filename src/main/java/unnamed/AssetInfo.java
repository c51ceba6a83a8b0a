/*
 * Describes one asset to load: its path with backslashes turned to forward slashes, its Class, an
 * optional CallbackHolder loader, and a FileHandle only when built from one. Constructors without
 * a loader pass null.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
public class AssetInfo<T> {

    public final String path;
    public final CallbackHolder loader;
    public final Class<T> type;
    public FileHandle file;

    public AssetInfo(String path, Class<T> type) {
        this(path, type, null);
    }

    @Override
    public String toString() {
        return path + ", " + type.getName();
    }

    public AssetInfo(FileHandle file, Class<T> type) {
        this(file, type, null);
    }

    public AssetInfo(String path, Class<T> type, CallbackHolder<T> loader) {
        // For example "img\\a.png" is stored as "img/a.png".
        this.path = path.replace('\\', '/');
        this.type = type;
        this.loader = loader;
    }

    public AssetInfo(FileHandle file, Class<T> type, CallbackHolder<T> loader) {
        this.path = file.path().replace('\\', '/');
        this.file = file;
        this.type = type;
        this.loader = loader;
    }
}
