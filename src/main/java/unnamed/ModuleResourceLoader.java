package unnamed;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class ModuleResourceLoader implements FileHandleResolver {

    private final ModuleIdent moduleIdent;

    public ModuleResourceLoader(ModuleIdent moduleIdent) {
        this.moduleIdent = moduleIdent;
    }

    /**
     * Always uses Gdx.files.local, whatever the platform, unlike resolve.
     */
    public static FileHandle loadFromModule(ModuleIdent moduleIdent, String name) {
        return com.badlogic.gdx.Gdx.files.local(moduleIdent.resource(name));
    }

    @Override
    public FileHandle resolve(String name) {
        // Placing default first still matches only unlisted types. Android and Desktop use Gdx.files.local;
        // every other type uses Gdx.files.internal.
        switch (com.badlogic.gdx.Gdx.app.getType()) {
            default:
                return com.badlogic.gdx.Gdx.files.internal(moduleIdent.resource(name));
            case Android:
            case Desktop:
                return com.badlogic.gdx.Gdx.files.local(moduleIdent.resource(name));
        }
    }
}
