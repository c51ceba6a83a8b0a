package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.b;
import com.artemis.annotations.h;
import com.artemis.f;
import com.artemis.r;
import com.badlogic.gdx.d;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.Nimm2PlaneComponent;
import com.meldelin.wiezanimm2.factories.PlaneFactory;

import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.CooldownTimer;
import unnamed.GameplaySystem;

/**
 * Only one plane exists at a time: a new one may be created only while none is active, and an
 * active one is deleted once it passes the right edge plus its spine width. Frames where
 * barrier.update returns true are skipped.
 */
public class Nimm2PlaneSystem extends f implements GameplaySystem {

    public static final int FIRST_PLANE_POSSIBILITY = 50;
    public static final int PLANE_POSSIBILITY = 10;

    @b(all = Nimm2PlaneComponent.class)
    private r planes;

    @h
    private PlaneFactory planeFactory;
    @h
    private ComponentMappers mappers;
    @h
    private RenderSystem renderSystem;

    private boolean first = true;

    private CooldownTimer barrier = new CooldownTimer(5);

    @Override
    protected void processSystem() {

        if (barrier.update(world.h)) {
            return;
        }

        if (isPlaneActiveNow()) {
            int[] planeIds = planes.d().a();
            int size = planes.d().c();

            for (int i = 0; i < size; i++) {
                int id = planeIds[i];
                TransformComponent transform = mappers.transformMapper.a(id);

                if (transform.position.x > OrthographicRenderingSystem.virtual.x + mappers.spineMapper.a(id).spine.w()) {
                    world.a(id);
                    // Stops after the first deletion; any other plane past the edge is handled on
                    // a later pass.
                    return;
                }
            }
        } else if (com.badlogic.gdx.math.f.c(100) < PLANE_POSSIBILITY) {
            createNewPlane();
        }
    }

    private void createNewPlane() {
        d.a.b("Nimm2PlaneSystem", "create new plane");
        planeFactory.createPlane();
        first = false;
    }

    private boolean isPlaneActiveNow() {
        return planes.d().c() > 0;
    }

}
