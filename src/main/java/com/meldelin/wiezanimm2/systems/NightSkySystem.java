/*
 * Turns the sky to night as the camera climbs, then runs twinkling stars. Enabling records the
 * camera position. Until the camera has risen one virtual height above that point, each frame
 * blends every background gradient from its start colours to its target colours and fades the
 * clouds through CloudsSystem. Once that distance is reached, the next frame spawns ten stars and
 * later frames animate them, moving stars that drop below the view back above the camera.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.NightSkyBackgroundComponent;
import com.meldelin.wiezanimm2.components.NightStarComponent;
import com.meldelin.wiezanimm2.factories.SkyFactory;

import my.altenor.artemis.components.GradientSpriteComponent;
import my.altenor.artemis.components.StateComponent;
import my.altenor.artemis.components.TargetComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.WorldHolder;

public class NightSkySystem extends BaseSystem {

    @AspectDescriptor(all = { NightSkyBackgroundComponent.class })
    protected EntitySubscription bgSub;
    @AspectDescriptor(all = { NightStarComponent.class })
    protected EntitySubscription starsSub;

    @Wire
    private WorldHolder worldHolder;

    @Wire
    private SkyFactory nightSkyCreator;

    @Wire
    private ComponentMappers mappers;

    @Wire
    private RenderSystem renderSystem;

    /**
     * Camera position at the last setEnabled call; gradient progress is measured from its y.
     */
    private Vector2 cameraStartPosition;

    private boolean bgTransformationFinished;

    private boolean starsCreated;

    @Wire
    private CloudsSystem cloudsSystem;

    @Override
    protected void initialize() {
        super.initialize();
        setEnabled(false);
    }

    private void processStars() {
        float delta = world.delta;
        int[] starIds = starsSub.getEntities().getData();
        int starsSize = starsSub.getEntities().size();
        for (int i = 0; i < starsSize; i++) {
            int id = starIds[i];
            StateComponent state = mappers.states.get(id);
            TextureComponent texture = mappers.textures.get(id);
            TargetComponent target = mappers.targets.get(id);
            TransformComponent transform = mappers.transforms.get(id);
            // Stars below the bottom edge of the view are moved back above the camera instead of
            // being deleted.
            if (transform.position.y - (renderSystem.camera.position.y - renderSystem.camera.viewportHeight * 0.5f) < 0) {
                nightSkyCreator.positionAboveCamera(transform.position, texture.region);
            } else {
                // Each star alternates between a fade phase (enabled) and a wait phase. While
                // fading, state.state runs from 0 up to duration with sign 1, or back down to 0
                // with sign -1, and alpha follows pow2OutInverse of state/duration.
                if (state.enabled) {
                    texture.alpha = Interpolation.pow2OutInverse.apply(0, 1, com.badlogic.gdx.math.MathUtils.clamp(state.state / state.duration, 0.0f, 1.0f));
                    state.state += delta * state.sign;
                    // At either end the direction flips and the wait phase begins with its timer
                    // reset.
                    if (state.sign == 1 && state.state >= state.duration || state.sign == -1 && state.state <= 0) {
                        state.sign *= -1;
                        state.enabled = false;
                        target.current = 0;
                        target.target = 0;
                    }
                } else {

                    // A target of 0 means no wait has been chosen yet. sign -1 here means the star
                    // has just finished brightening, so it stays lit for 0.1 to 1; after dimming
                    // it waits 0.1 to 0.6 before brightening again, in the same units as
                    // world.delta.
                    if (target.target == 0) {
                        if (state.sign == -1) {
                            target.target = com.badlogic.gdx.math.MathUtils.random(0.1f, 1f);
                        } else
                            target.target = com.badlogic.gdx.math.MathUtils.random(0.1f, 0.6f);
                    }

                    target.current += delta;
                    if (target.current >= target.target) {
                        state.enabled = true;
                        target.current = 0;
                        target.target = 0;
                    }
                }
            }
        }
    }

    private void createStars() {
        nightSkyCreator.spawnStars(worldHolder.getWorld(), 10);
        starsCreated = true;
    }

    @Override
    protected void processSystem() {
        if (!bgTransformationFinished) {
            int[] bgIds = bgSub.getEntities().getData();
            // One full virtual height of camera travel completes the transition.
            float screenDegradationHeight = OrthographicRenderingSystem.virtual.y * 1;

            float distanceFromStart = renderSystem.camera.position.y - cameraStartPosition.y;

            int size = bgSub.getEntities().size();
            for (int i = 0; i < size; i++) {
                GradientSpriteComponent gradient = mappers.gradientSprites.get(bgIds[i]);
                // For example, with the camera risen half a virtual height, progress is 0.5: each
                // gradient colour is halfway to its target and cloud alpha is 0.9 - 0.5 = 0.4.
                // Below the start the clamp holds progress at 0, and above one height it holds it
                // at 1, where cloud alpha reaches 0.
                float transProgress = com.badlogic.gdx.math.MathUtils.clamp(distanceFromStart / screenDegradationHeight, 0.0f, 1.0f);
                // cpy leaves the start colours unchanged, so every frame's lerp begins from the
                // originals.
                gradient.sprite.setGradient(gradient.start1.cpy().lerp(gradient.target1, transProgress),
                        gradient.start2.cpy().lerp(gradient.target2, transProgress), gradient.sprite.isHorizontal());

                cloudsSystem.updateCloudsAlpha(com.badlogic.gdx.math.MathUtils.clamp(0.9f - transProgress, 0, 1));

                // The flag is set only inside this loop, so with no background entities the
                // transition never finishes and no stars appear.
                if (distanceFromStart >= screenDegradationHeight) {
                    bgTransformationFinished = true;
                }
            }
        } else {
            if (!starsCreated) {
                createStars();
            } else {
                processStars();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // This runs on both enabling and disabling, including the setEnabled(false) from
        // initialize, so the start point is wherever the camera is at that moment.
        cameraStartPosition = new Vector2(renderSystem.camera.position.x, renderSystem.camera.position.y);
    }
}
