package unnamed;

public class PlainResourceLoader implements AssetStore {
    @Override
    public AssetDescriptor load(String name) {
        return com.badlogic.gdx.d.e.b(name);
    }
}
