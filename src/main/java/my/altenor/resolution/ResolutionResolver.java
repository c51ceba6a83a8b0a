/*
 * Maps an asset name to a file under a resolution-specific folder. resolve chooses a resolution
 * once and prefixes the path with resources-<folder>/, so folder "small" and "img/a.png" give
 * "resources-small/img/a.png". It then asks the wrapped resolver for that path and throws a
 * RuntimeException when the file is absent.
 */
package my.altenor.resolution;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import unnamed.ResolutionStrategy;

public class ResolutionResolver extends ResolutionStrategy {
    protected Resolution resolution;

    public ResolutionResolver(FileHandleResolver sourceStrategy, Resolution... resolutions) {
        super(sourceStrategy, resolutions);
    }

    @Override
    public FileHandle resolve(String filename) {
        Resolution resolution = getResolution(resolutions);

        FileHandle src = new FileHandle(filename);
        FileHandle file = this.sourceStrategy.resolve(buildPath(src, resolution.folder));
        if (!file.exists())
            throw new RuntimeException("Can't find file: " + file.path());
        return file;
    }

    public Resolution getResolution(Resolution... resolutions) {
        // Caches the first result, so later calls return it whatever array they pass.
        if (resolution == null) {
            resolution = selectBest(resolutions);
        }

        return resolution;
    }

    public String buildPath(FileHandle file, String folder) {
        return "resources-" + folder + "/" + file.path();
    }
}
