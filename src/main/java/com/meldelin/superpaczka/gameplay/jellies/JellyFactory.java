/*
 * Builds jelly entities. init prepares an archetype with Spine, Jelly, Transform and Renderable
 * components. Each factory() call then creates one entity, gives it a new Spine skeleton, lets
 * JellyKindResolver pick its size, score and speed, and places it out of screen. init must run
 * before factory(), because the archetype is only built there.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.Archetype;
import com.artemis.annotations.Wire;
import com.artemis.ArchetypeBuilder;
import com.artemis.ComponentMapper;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.SkeletonData;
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

class JellyFactory implements Initializable {

    private Archetype jellyArchetype;

    private ComponentMapper<Renderable> renderable;

    private ComponentMapper<Spine> spines;

    private ComponentMapper<Transform> transforms;

    private ComponentMapper<Jelly> jellies;

    @Wire
    private JellyKindResolver jellyKindResolver;

    @Wire
    private FlyingCharacterPlacer flyingCharacterPlacer;

    @Wire
    private Camera camera;

    @Wire
    private WorldHolder worldHolder;

    private SkeletonData jellyData;

    @Override
    public void init() {
        ArchetypeBuilder builder = new ArchetypeBuilder();

        builder.add(Spine.class);
        builder.add(Jelly.class);
        builder.add(Transform.class);
        builder.add(Renderable.class);

        // The archetype is tied to the world from worldHolder, so entities must be created in that
        // same world.
        jellyArchetype = builder.build(worldHolder.getWorld());
    }

    int factory() {
        int entityId = worldHolder.getWorld().create(jellyArchetype);

        Jelly jelly = jellies.get(entityId);
        // The entity id is stored on the component so that JellyPackshotIn can add a StickyCamera
        // component to the right entity later.
        jelly.entity = entityId;

        SpineActor jellySpine = new SpineActor(GameAssets.spines, "games/super-paczka-nimm2/spines/jelly.skel", SpineScale.getScale());

        // This skin is replaced by the random one that jellyKindResolver.resolve sets below.
        jellySpine.skeleton.setSkin("zelek1");
        jellySpine.playAnimation("fly", true);

        // Sets a 0.05-second mix when switching from fly to disappear, so a caught jelly blends
        // into the disappear animation instead of snapping.
        jellySpine.getStateData().setMix(
                "fly", "disappear", 0.05f
        );

        Transform transform = transforms.get(entityId);

        Spine spine = spines.get(entityId);
        spine.spineGraphic = jellySpine;
        // The starting facing direction is random, and JelliesSystem toggles it each time the
        // jelly is outside the world.
        spine.spineGraphic.skeleton.setFlipX(MathUtils.randomBoolean());

        // The resolver rescales the root bone from the skeleton bounds, so it must run after the
        // graphic is attached and before placement.
        jellyKindResolver.resolve(jelly, spines.get(entityId), transform);

        flyingCharacterPlacer.placeOutOfScreen(transform, jellySpine);

        return entityId;
    }
}
