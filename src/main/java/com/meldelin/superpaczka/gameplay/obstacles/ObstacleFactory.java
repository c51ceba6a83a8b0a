/*
 * Creates one dragonfly obstacle entity: a visible Spine renderable, an Obstacle component with a
 * score penalty and speed, its own SpineActor loaded from the shared assets, and a Transform. The
 * flying-character placer then positions the new transform so the obstacle starts outside the
 * screen. init does nothing, so the injected world holder, mappers and placer must be wired before
 * factory is called.
 */
package com.meldelin.superpaczka.gameplay.obstacles;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.SpineScale;
import com.meldelin.superpaczka.gameplay.components.Obstacle;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;

import pl.mk5.gdx.arranger.runtime.RenderType;
import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;
import unnamed.SpineActor;
import unnamed.WorldHolder;

class ObstacleFactory implements Initializable {

    @Wire
    private WorldHolder worldHolder;

    @Wire
    private Camera camera;

    private ComponentMapper<Renderable> renderables;
    private ComponentMapper<Spine> spines;
    private ComponentMapper<Obstacle> obstacles;
    private ComponentMapper<Transform> transforms;

    @Wire
    private FlyingCharacterPlacer flyingCharacterPlacer;

    int factory() {
        final int obstacle = worldHolder.getWorld().create();

        final Renderable renderable = renderables.create(obstacle);
        renderable.name = "dragonfly";
        renderable.renderType = RenderType.SPINE;
        renderable.visible = true;

        final Obstacle component = obstacles.create(obstacle);
        // Stores the entity id in the component, so code holding only the component can reach its
        // entity.
        component.entity = obstacle;
        // ObstaclesSystem subtracts this penalty on a tap hit and passes the speed to the movement
        // processor each frame.
        component.minusScore = 15;
        component.speed = 6.85f;

        final SpineActor spineActor = new SpineActor(
                GameAssets.spines, "games/super-paczka-nimm2/spines/dragonfly.skel", SpineScale.getScale());
        spineActor.playAnimation("sbay", true);

        final Transform transform = transforms.create(obstacle);

        final Spine spine = spines.create(obstacle);
        spine.spineGraphic = spineActor;

        // Placement comes last because the placer needs both the created transform and the
        // prepared actor.
        flyingCharacterPlacer.placeOutOfScreen(transform, spineActor);

        return obstacle;
    }

    @Override
    public void init() {
    }
}
