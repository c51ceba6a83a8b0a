package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.a;
import com.artemis.annotations.h;
import com.artemis.b;
import com.artemis.i;
import com.badlogic.gdx.math.f;
import com.esotericsoftware.spine.m;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.SpineScale;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;
import unnamed.SpineActor;
import unnamed.WorldHolder;

/**
 * Builds jelly entities; init must run before factory, or jellyArchetype is still null.
 */
class JellyFactory implements Initializable {

    private a jellyArchetype;

    private i<Renderable> renderable;

    private i<Spine> spines;

    private i<Transform> transforms;

    private i<Jelly> jellies;

    @h
    private JellyKindResolver jellyKindResolver;

    @h
    private FlyingCharacterPlacer flyingCharacterPlacer;

    @h
    private Camera camera;

    @h
    private WorldHolder worldHolder;

    private m jellyData;

    @Override
    public void init() {
        // The archetype holds every component that factory reads through the mappers below.
        b builder = new b();

        builder.a(Spine.class);
        builder.a(Jelly.class);
        builder.a(Transform.class);
        builder.a(Renderable.class);

        jellyArchetype = builder.a(worldHolder.getWorld());
    }

    int factory() {
        int entityId = worldHolder.getWorld().a(jellyArchetype);

        Jelly jelly = jellies.a(entityId);
        // Stored so JellyPackshotIn can use the entity id through jelly.entity.
        jelly.entity = entityId;

        SpineActor jellySpine = new SpineActor(GameAssets.spines, "games/super-paczka-nimm2/spines/jelly.skel", SpineScale.getScale());

        // Starts on "zelek1"; resolve later picks the skin it keeps.
        jellySpine.skeleton.c("zelek1");
        jellySpine.playAnimation("fly", true);

        // Pairs "fly" with "disappear", the animation a tap starts, using 0.05f.
        jellySpine.getStateData().a(
                "fly", "disappear", 0.05f
        );

        Transform transform = transforms.a(entityId);

        Spine spine = spines.a(entityId);
        // Must be set before resolve, which reads spineGraphic's bounds and skeleton.
        spine.spineGraphic = jellySpine;
        spine.spineGraphic.skeleton.a(f.b());

        jellyKindResolver.resolve(jelly, spines.a(entityId), transform);

        // Placed after resolve so the placement uses the scale resolve has just set.
        flyingCharacterPlacer.placeOutOfScreen(transform, jellySpine);

        return entityId;
    }
}
