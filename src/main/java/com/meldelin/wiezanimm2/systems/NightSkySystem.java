package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.b;
import com.artemis.annotations.h;
import com.artemis.f;
import com.artemis.r;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.d;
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

/**
 * Starts disabled. Once enabled, as the camera rises one virtual height from where it was at
 * enabling, it blends the background gradients and fades the clouds. After that it creates the
 * stars once and makes them twinkle.
 */
public class NightSkySystem extends f {

    @b(all = { NightSkyBackgroundComponent.class })
    protected r bgSub;
    @b(all = { NightStarComponent.class })
    protected r starsSub;

    @h
    private WorldHolder worldHolder;

    @h
    private SkyFactory nightSkyCreator;

    @h
    private ComponentMappers mappers;

    @h
    private RenderSystem renderSystem;

    private Vector2 cameraStartPosition;

    private boolean bgTransformationFinished;

    private boolean starsCreated;

    @h
    private CloudsSystem cloudsSystem;

    @Override
    protected void initialize() {
        super.initialize();
        setEnabled(false);
    }

    private void processStars() {
        float delta = world.h;
        int[] starIds = starsSub.d().a();
        int starsSize = starsSub.d().c();
        for (int i = 0; i < starsSize; i++) {
            int id = starIds[i];
            StateComponent state = mappers.stateMapper.a(id);
            TextureComponent texture = mappers.textureMapper.a(id);
            TargetComponent target = mappers.targetMapper.a(id);
            TransformComponent transform = mappers.transformMapper.a(id);
            // Stars that fall below the view are moved above the camera instead of being deleted.
            if (transform.position.y - (renderSystem.camera.a.y - renderSystem.camera.k * 0.5f) < 0) {
                nightSkyCreator.positionAboveCamera(transform.position, texture.region);
            } else {
                // While enabled, alpha follows state/duration and state moves by delta * sign. At
                // either end the sign flips and the star waits.
                if (state.enabled) {
                    // The clamp keeps alpha in 0..1 when state overshoots by up to one delta.
                    texture.alpha = d.l.a(0, 1, com.badlogic.gdx.math.f.a(state.state / state.duration, 0.0f, 1.0f));
                    state.state += delta * state.sign;
                    // && binds tighter than ||: the check reads (sign 1 and at duration) or (sign
                    // -1 at 0).
                    if (state.sign == 1 && state.state >= state.duration || state.sign == -1 && state.state <= 0) {
                        state.sign *= -1;
                        state.enabled = false;
                        target.current = 0;
                        target.target = 0;
                    }
                } else {

                    // A target of 0 means no wait has been chosen yet. With sign -1 the star is
                    // lit and waits up to 1 before fading out; otherwise it waits up to 0.6 before
                    // fading in.
                    if (target.target == 0) {
                        if (state.sign == -1) {
                            target.target = com.badlogic.gdx.math.f.e(0.1f, 1f);
                        } else
                            target.target = com.badlogic.gdx.math.f.e(0.1f, 0.6f);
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
            int[] bgIds = bgSub.d().a();
            // The whole transition takes one virtual height of camera travel.
            float screenDegradationHeight = OrthographicRenderingSystem.virtual.y * 1;

            float distanceFromStart = renderSystem.camera.a.y - cameraStartPosition.y;

            int size = bgSub.d().c();
            for (int i = 0; i < size; i++) {
                GradientSpriteComponent gradient = mappers.gradientSpriteMapper.a(bgIds[i]);
                // Example: virtual.y = 20 and a camera 5 above the start give progress 0.25 and
                // cloud alpha 0.65. The clouds reach 0, fully transparent, at progress 0.9. A
                // camera below the start clamps to 0.
                float transProgress = com.badlogic.gdx.math.f.a(distanceFromStart / screenDegradationHeight, 0.0f, 1.0f);
                gradient.sprite.a(gradient.start1.cpy().lerp(gradient.target1, transProgress),
                        gradient.start2.cpy().lerp(gradient.target2, transProgress), gradient.sprite.R());

                cloudsSystem.updateCloudsAlpha(com.badlogic.gdx.math.f.a(0.9f - transProgress, 0, 1));

                // Once finished, stars are created on the next frame and twinkle from the frame
                // after.
                if (distanceFromStart >= screenDegradationHeight) {
                    bgTransformationFinished = true;
                    return;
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
        // Every call, disabling included, resets the start to the current camera position. This
        // needs renderSystem injected.
        cameraStartPosition = new Vector2(renderSystem.camera.a.x, renderSystem.camera.a.y);
    }
}
