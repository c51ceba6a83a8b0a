package unnamed;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;

/**
 * Builds the App of a module. The classes are looked up by name, so a game that is left out of
 * the build fails here with a ReflectionException instead of breaking the host.
 */
public class ModuleFactory {

    public App create(ModuleIdent ident) throws ReflectionException {
        return (App) ClassReflection.newInstance(ClassReflection.forName(className(ident)));
    }

    private static String className(ModuleIdent ident) {
        switch (ident) {
            case SUPER_PACZKA: return "com.meldelin.superpaczka.SuperPaczkaGame";
            case HAPPIES: return "com.meldelin.happiesnimm2.HappiesNimm2";
            case MLEKODUSZKI: return "com.meldelin.mlekoduszki.MlekoduszkiGame";
            case HEROES: return "com.meldelin.heroes.HeroesGame";
            case SNAKE: return "com.meldelin.snakenimm2.SnakeGame";
            case WIEZA: return "com.meldelin.wiezanimm2.WiezaGame";
            case BOOMKI: return "com.meldelin.boomki.Boomki";
            case MAP: return "com.meldelin.nimm2.megaapp.map.MapApp";
            default: throw new IllegalArgumentException(ident.name());
        }
    }
}
