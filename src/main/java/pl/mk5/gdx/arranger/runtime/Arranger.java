/*
 * Reads a JSON descriptor into ArrangerData with Gson and passes it to one shared parser, which
 * creates an entity for each stamp and returns their ids. A static map from name to resolver lets
 * callers override how stamps with a given name are built. The parser checks that map before it
 * falls back to its built-in resolvers.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.utils.IntBag;
import com.artemis.World;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.google.gson.Gson;


public class Arranger {

    private static final ArrangerDataParser parser = new ArrangerDataParser();
    private static final ObjectMap<String, ArrangerResolver> resolvers = new ObjectMap<String, ArrangerResolver>();

    public static IntBag createWorld(World world, FileHandle descriptor) {
        ArrangerData data = new Gson().fromJson(descriptor.readString(), ArrangerData.class);
        world.inject(parser.textureResolver);
        return parser.parse(world, data);
    }

    /**
     * Any later registration under the same name replaces the earlier one. The map is static, so
     * registrations apply to every world.
     */
    public static void registerResolver(ArrangerResolver resolver, String... names) {
        for (String name : names) {
            resolvers.put(name, resolver);
        }
    }

    static ArrangerResolver findResolver(String name) {
        return resolvers.get(name);
    }

}
