/*
 * Turns descriptor data into Artemis entities, one for each stamp, in ascending layer order. Each
 * entity gets a Renderable tagged with the stamp's type and name. A resolver registered for that
 * name then builds it, or else a built-in resolver chosen by type. Each resolved entity then
 * receives the stamp's own components, followed by the descriptor-wide ones.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.ComponentMapper;
import com.artemis.utils.IntBag;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;

class ArrangerDataParser {

    final TextureStampResolver textureResolver = new TextureStampResolver();
    final ComponentsDispatcher componentsDispatcher = new ComponentsDispatcher();
    final PlaceholderStampResolver placeholderResolver = new PlaceholderStampResolver();

    IntBag parse(World world, ArrangerData data) {
        IntBag entities = new IntBag();

        Array<Stamp> stamps = new Array<Stamp>(data.objects);
        // Stamps are created lowest layer first, so the ids in the returned bag follow layer
        // order.
        Sort.instance().sort(stamps, StampComparators.comparator());

        ComponentMapper<Renderable> mRenderables = world.getMapper(Renderable.class);

        // Injection fills the resolvers' ComponentMapper fields from this world, so it must come
        // before any resolve call.
        world.inject(textureResolver);
        world.inject(componentsDispatcher);
        world.inject(placeholderResolver);

        Stamp stamp;
        int entity;
        Renderable renderable;
        ArrangerResolver resolver;

        for (Stamp stamp1 : stamps) {
            stamp = stamp1;
            entity = world.create();
            entities.add(entity);
            renderable = mRenderables.create(entity);
            renderable.renderType = stamp.type;
            renderable.name = stamp.name;

            // A registered resolver wins even over a TEXTURE stamp, and entities built this way
            // still get components below.
            if ((resolver = Arranger.findResolver(renderable.name)) != null) {
                resolver.resolve(entity, stamp);
            } else {
                switch (stamp.type) {
                    case TEXTURE:
                        textureResolver.resolve(entity, stamp);
                        break;
                    // NONE and SPINE stamps reach this branch. An error is logged, and the
                    // placeholder attaches only a stamp copy and a Transform.
                    default:
                        Gdx.app.error(ArrangerDataParser.class.getSimpleName(), "Cannot parse stamp with name: " + stamp.name);
                        placeholderResolver.resolve(entity, stamp);
                        // unparsed stamps get no components
                        continue;
                }
            }

            if (stamp.components != null) {
                componentsDispatcher.apply(entity, world, stamp.components);
            }
            // The descriptor-wide list runs second, after the stamp's own list, on every resolved
            // entity.
            if (data.components != null) {
                componentsDispatcher.apply(entity, world, data.components);
            }
        }

        return entities;
    }

}
