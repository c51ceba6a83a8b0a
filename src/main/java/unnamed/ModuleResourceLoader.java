package unnamed;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class ModuleResourceLoader implements AssetStore {

    private final ModuleIdent moduleIdent;

    public ModuleResourceLoader(ModuleIdent moduleIdent) {
        this.moduleIdent = moduleIdent;
    }

    /**
     * Always uses e.c, whatever the platform, unlike load.
     */
    public static AssetDescriptor loadFromModule(ModuleIdent moduleIdent, String name) {
        return com.badlogic.gdx.d.e.c(moduleIdent.resource(name));
    }

    @Override
    public AssetDescriptor load(String name) {
        // Placing default first still matches only unlisted types. Android and Desktop use e.c;
        // every other type uses e.b.
        switch (com.badlogic.gdx.d.a.b()) {
            default:
                return com.badlogic.gdx.d.e.b(moduleIdent.resource(name));
            case Android:
            case Desktop:
                return com.badlogic.gdx.d.e.c(moduleIdent.resource(name));
        }
    }
}
