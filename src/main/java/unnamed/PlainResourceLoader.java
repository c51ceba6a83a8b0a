/*
 * Resolves every asset name to an internal file handle, with no path prefix or platform choice.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
public class PlainResourceLoader implements FileHandleResolver {
    @Override
    public FileHandle resolve(String name) {
        return com.badlogic.gdx.Gdx.files.internal(name);
    }
}
