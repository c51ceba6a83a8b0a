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

    /**
     * Builds a plane entity from engine-pooled components and the current skin's plane model,
     * playing the looping fly animation.
     */
    public static Entity createPlane(PooledEngine builder) {
        Entity entity = builder.d();

        entity.a(builder.a(Tagged.class));
        entity.a(builder.a(OffsetComponent2.class));
        entity.a(builder.a(ModelHolder.class));
        entity.a(builder.a(Facing.class));
        entity.a(builder.a(ModelHolder.class));
        entity.a(builder.a(Speed.class));
        entity.a(builder.a(PlaneMarker.class));

        ComponentMappers.obstacleMapper.a(entity).model = SpineFactory.createModel(HeroesAssets.gameSpines, "nimm2_plane", SkinLookup.currentSkin());
        ComponentMappers.obstacleMapper.a(entity).model.setAnimation("fly", true);

        // Points mostly upward with a slight x tilt. The vector is not normalized: its length is
        // about 1.011.
        Mappers.directions.a(entity).direction = new Vector2(0.15f, 1);
        return entity;
    }
}
