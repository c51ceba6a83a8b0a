package my.altenor.resolution;

import unnamed.AssetDescriptor;
import unnamed.AssetStore;
import unnamed.ResolutionStrategy;

public class ResolutionResolver extends ResolutionStrategy {
    protected Resolution resolution;

    public ResolutionResolver(AssetStore sourceStrategy, Resolution... resolutions) {
        super(sourceStrategy, resolutions);
    }

    @Override
    public AssetDescriptor resolve(String filename) {
        Resolution resolution = getResolution(resolutions);

        AssetDescriptor src = new AssetDescriptor(filename);
        AssetDescriptor file = this.sourceStrategy.resolve(buildPath(src, resolution.folder));
        if (!file.exists())
            throw new RuntimeException("Can't find file: " + file.path());
        return file;
    }

    /**
     * The first selection is kept for the resolver's lifetime, so later arguments have no effect.
     */
    public Resolution getResolution(Resolution... resolutions) {
        if (resolution == null) {
            resolution = selectBest(resolutions);
        }

        return resolution;
    }

    public String buildPath(AssetDescriptor file, String folder) {
        return "resources-" + folder + "/" + file.path();
    }
}
