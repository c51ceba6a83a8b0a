package pl.mk5.gdx.arranger.runtime;

import com.artemis.utils.IntBag;
import com.artemis.World;
import com.badlogic.gdx.utils.a0;
import com.google.gson.Gson;

import unnamed.JsonSource;

public class Arranger {

    private static final ArrangerDataParser parser = new ArrangerDataParser();
    private static final a0<String, ArrangerResolver> resolvers = new a0<String, ArrangerResolver>();

    /**
     * Injects the texture resolver and parses the descriptor. The returned ids are in creation
     * order, which is ascending layer.
     */
    public static IntBag createWorld(World world, JsonSource descriptor) {
        ArrangerData data = new Gson().fromJson(descriptor.getJson(), ArrangerData.class);
        world.inject(parser.textureResolver);
        return parser.parse(world, data);
    }

    /**
     * Every listed name maps to this one resolver. A stamp with a matching name skips the parser's
     * built-in type switch.
     */
    public static void registerResolver(ArrangerResolver resolver, String... names) {
        for (String name : names) {
            resolvers.b(name, resolver);
        }
    }

    static ArrangerResolver findResolver(String name) {
        return resolvers.b(name);
    }

}
