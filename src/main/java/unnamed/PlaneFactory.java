/*
 * Builds a plane entity from pooled components but does not add it to the engine. It loads the
 * nimm2_plane Spine model with the current skin, starts its looping fly animation and sets a
 * direction.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Facing;
import com.meldelin.heroes.components.Speed;
import com.meldelin.heroes.components.Tagged;

public class PlaneFactory {

    public static Entity createPlane(PooledEngine builder) {
        Entity entity = builder.createEntity();

        entity.add(builder.createComponent(Tagged.class));
        entity.add(builder.createComponent(PositionComponent.class));
        entity.add(builder.createComponent(ModelHolder.class));
        entity.add(builder.createComponent(Facing.class));
        entity.add(builder.createComponent(ModelHolder.class));
        entity.add(builder.createComponent(Speed.class));
        entity.add(builder.createComponent(PlaneMarker.class));

        ComponentMappers.modelMapper.get(entity).model = ModelLoader2.createModel(HeroesAssets.gameSpines, "nimm2_plane", SkinLookup.currentSkin());
        ComponentMappers.modelMapper.get(entity).model.setAnimation("fly", true);

        // The direction (0.15, 1) is mostly vertical with a small x part, and it is stored without
        // normalizing.
        Mappers.directions.get(entity).direction = new Vector2(0.15f, 1);
        return entity;
    }
}
