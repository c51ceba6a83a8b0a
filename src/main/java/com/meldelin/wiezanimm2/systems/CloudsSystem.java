/*
 * Keeps a field of cloud entities scrolling past the camera. Each frame, process first applies any
 * pending alpha change, then does one of three things: finishes a requested shutdown, refills with
 * a new batch when fewer than 10 clouds remain, or deletes clouds that have left the view.
 * Disabling takes two steps: setEnabled(false) only raises scheduleDisable, and the system turns
 * itself off once every cloud is gone. Other systems drive the fade through updateCloudsAlpha,
 * which takes effect on the next process call.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.Aspect;
import com.artemis.EntitySubscription;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.CloudComponent;
import com.meldelin.wiezanimm2.factories.CloudFactory;

import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.artemis.systems.SubscriptionsProcessingSystem;

public class CloudsSystem extends SubscriptionsProcessingSystem {
    public static enum Scenario {
        CLOUDY, SOFT;
        /**
         * Each scenario has an equal chance, since MathUtils.random(0, n - 1) includes both ends.
         */
        public static Scenario random() {
            return values()[MathUtils.random(0, values().length - 1)];
        }
    }

    /**
     * Number of clouds spawned per batch in generateClouds.
     */
    public static final int DENSITY = 20;

    @Wire
    private RenderSystem renderSystem;
    @Wire
    private ComponentMappers mappers;
    @Wire
    private CloudFactory cloudGenerator;

    /**
     * Set by setEnabled(false). While it is true, no new batches are made, and clouds above the
     * view are culled as well as those below it.
     */
    private boolean scheduleDisable;

    /**
     * Reused buffer of entity ids, filled during the scan and drained at the end of each process
     * call.
     */
    private IntArray toDelete = new IntArray();

    private float cloudsAlpha = 1f;
    /**
     * cloudsAlpha is the value last written to the textures and newCloudsAlpha is the requested
     * one; any difference between them makes process call updateAllCloudsAlpha.
     */
    private float newCloudsAlpha = 1f;

    private void updateAllCloudsAlpha(int[] entityIds, int size, float newAlpha) {
        for (int i = 0; i < size; i++) {
            TextureComponent texture = mappers.textures.get(entityIds[i]);
            texture.alpha = newAlpha;
        }

        // This records the field rather than the parameter; process always passes newCloudsAlpha,
        // so the two are equal.
        cloudsAlpha = newCloudsAlpha;
    }

    @Override
    protected EntitySubscription[] registerSubscriptions() {
        return new EntitySubscription[]{world.getAspectSubscriptionManager().get(Aspect.all(CloudComponent.class))};
    }

    public void generateClouds(boolean atCamera) {
        Scenario scenario = Scenario.random();
        // Pending clouds from the factory take priority: they are flushed and this call spawns no
        // new batch.
        if (CloudFactory.hasPending()) {
            cloudGenerator.flushPending();
            return;
        }
        float startY = 0f;
        // atCamera starts the batch at the camera's y. Otherwise it starts camera.viewportHeight above it, out
        // of sight.
        if (atCamera)
            startY = renderSystem.camera.position.y;
        else
            startY = renderSystem.camera.position.y + renderSystem.camera.viewportHeight;

        switch (scenario) {
        case CLOUDY:
            for (int i = 0; i < DENSITY; i++) {
                // CLOUDY scatters the batch: cloud i lands between startY and startY + i/10
                // virtual heights. Cloud 0 sits exactly at startY, while cloud 19 can reach 1.9
                // virtual heights up, so later clouds spread wider.
                cloudGenerator.spawnCloud(startY + MathUtils.random(i / 10f) * OrthographicRenderingSystem.virtual.y);
            }
            break;
        case SOFT:
            for (int i = 0; i < DENSITY; i++) {
                // SOFT spaces the clouds evenly, 0.2 virtual heights apart: cloud 0 is at startY
                // and cloud 19 at startY + 3.8 virtual heights.
                cloudGenerator.spawnCloud(startY + i * 0.2f * OrthographicRenderingSystem.virtual.y);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void process(int[] entityIds, int size) {
        // The floats are compared exactly, so any new value from updateCloudsAlpha repaints all
        // clouds once and then stops until the value changes again.
        if (newCloudsAlpha != cloudsAlpha) {
            updateAllCloudsAlpha(entityIds, size, newCloudsAlpha);
        }

        if (scheduleDisable && size == 0) {
            super.setEnabled(false);
            return;
        } else if (!scheduleDisable && size < 10) {
            generateClouds(false);
            return;
        }

        for (int i = 0; i < size; i++) {
            TransformComponent transform = mappers.transforms.get(entityIds[i]);
            TextureComponent texture = mappers.textures.get(entityIds[i]);
            // Positions are measured from the bottom edge of the view, which is camera y minus
            // half the viewport height. A cloud is dropped once its y plus its full height in
            // world units (region pixels times MPP) is still below that edge.
            if (transform.position.y - renderSystem.camera.position.y + renderSystem.camera.viewportHeight * 0.5f
                    + texture.region.getRegionHeight() * OrthographicRenderingSystem.MPP < 0) {

                toDelete.add(entityIds[i]);

            } else if (scheduleDisable && transform.position.y - renderSystem.camera.position.y
                    + renderSystem.camera.viewportHeight * 0.5f - texture.region.getRegionHeight() * OrthographicRenderingSystem.MPP > OrthographicRenderingSystem.virtual.y) {

                // During shutdown, clouds whose y minus their height lies more than virtual.y
                // above the view bottom are also dropped, so the field empties from both sides.
                toDelete.add(entityIds[i]);
            }
        }

        // Deletions happen after the scan, so entityIds is not changed while the loop is reading
        // it.
        if (toDelete.size > 0) {
            while (toDelete.size>0) {
                world.delete(toDelete.pop());
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling passes straight through. Disabling is deferred to process, which calls
        // super.setEnabled(false) once no clouds remain.
        if (enabled) {
            super.setEnabled(enabled);
        } else {
            scheduleDisable = true;
        }
    }

    public void updateCloudsAlpha(float newAlpha) {
        newCloudsAlpha = newAlpha;
    }

    public float getCloudsAlpha() {
        return cloudsAlpha;
    }

}
