/*
 * Now and then sends a plane across the screen, with at most one at a time. On each frame that
 * barrier lets through, an existing plane is deleted once it passes the right side of the virtual
 * area. When there is no plane, a random roll may spawn one, with higher odds until the first
 * plane has appeared.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.badlogic.gdx.Gdx;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.Nimm2PlaneComponent;
import com.meldelin.wiezanimm2.factories.PlaneFactory;

import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.CooldownTimer;
import unnamed.GameplaySystem;

public class Nimm2PlaneSystem extends BaseSystem implements GameplaySystem {

    /**
     * MathUtils.random(100) returns 0 to 100 inclusive, so "< 50" passes on 50 of 101 values
     * (about 49.5%) and "< 10" on 10 of 101 (about 9.9%) per roll.
     */
    public static final int FIRST_PLANE_POSSIBILITY = 50;
    public static final int PLANE_POSSIBILITY = 10;

    @AspectDescriptor(all = Nimm2PlaneComponent.class)
    private EntitySubscription planes;

    @Wire
    private PlaneFactory planeFactory;
    @Wire
    private ComponentMappers mappers;
    @Wire
    private RenderSystem renderSystem;

    private boolean first = true;

    private CooldownTimer barrier = new CooldownTimer(5);

    @Override
    protected void processSystem() {

        // Frames where barrier.update returns true are skipped entirely.
        if (barrier.update(world.delta)) {
            return;
        }

        if (isPlaneActiveNow()) {
            int[] planeIds = planes.getEntities().getData();
            int size = planes.getEntities().size();

            for (int i = 0; i < size; i++) {
                int id = planeIds[i];
                TransformComponent transform = mappers.transforms.get(id);

                // A plane is removed once its x exceeds virtual.x by more than its spine width;
                // only one plane is deleted per frame.
                if (transform.position.x > OrthographicRenderingSystem.virtual.x + mappers.spines.get(id).spine.getWidth()) {
                    world.delete(id);
                    return;
                }
            }
        } else if (com.badlogic.gdx.math.MathUtils.random(100) < (first ? FIRST_PLANE_POSSIBILITY : PLANE_POSSIBILITY)) {
            createNewPlane();
        }
    }

    private void createNewPlane() {
        Gdx.app.log("Nimm2PlaneSystem", "create new plane");
        planeFactory.createPlane();
        // After the first plane, later rolls use PLANE_POSSIBILITY.
        first = false;
    }

    private boolean isPlaneActiveNow() {
        return planes.getEntities().size() > 0;
    }

}
