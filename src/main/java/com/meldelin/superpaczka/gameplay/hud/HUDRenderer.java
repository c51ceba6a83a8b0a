/*
 * Draws the HUD in one batch pass with the HUD camera's projection. It draws sticky spines, then
 * sticky non-weather textures, then the packshot, timer and score, and last the pause overlay when
 * it is enabled. Later draws appear over earlier ones, so this order sets the stacking.
 */
package com.meldelin.superpaczka.gameplay.hud;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.EntitySubscription;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.GameTimer;
import com.meldelin.superpaczka.gameplay.components.Packshot;
import com.meldelin.superpaczka.gameplay.components.PauseView;
import com.meldelin.superpaczka.gameplay.components.Weather;
import com.meldelin.superpaczka.gameplay.engine.MotionPostProcessing;
import com.meldelin.superpaczka.gameplay.engine.render.BaseRenderSystem;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

class HUDRenderer extends BaseRenderSystem {

    @AspectDescriptor(all = {StickyCamera.class, Spine.class}) private EntitySubscription stickySpines;
    @AspectDescriptor(all = {Texture.class, Transform.class, StickyCamera.class}, exclude = Weather.class) private EntitySubscription textures;

    @Wire private GameTimerRenderer gameTimerRenderer;
    private GameTimer gameTimer;

    @Wire private MotionPostProcessing motionPostProcessing;
    @Wire private ScoreRenderer scoreRenderer;
    private Packshot packshot;
    private PauseView pauseView;

    @Override
    protected void processSystem() {

        // Begins the batch only if an earlier render system has not left it open. It is ended
        // unconditionally at the bottom of this method.
        if (!batch.isDrawing()) batch.begin();
        batch.setProjectionMatrix(camera.hud.combined);

        renderSpinesBag(stickySpines.getEntities());
        renderTexturesBag(textures.getEntities());

        renderTexture(packshot.texture, packshot.transform);
        gameTimerRenderer.render(batch, gameTimer);
        scoreRenderer.render(batch);

        // The overlay comes last so it covers every other HUD element, with alpha blending set
        // again just before it is drawn.
        if (pauseView.enabled) {
            // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
            batch.setBlendFunction(770, 771);
            pauseView.render(batch);
        }

        batch.end();

    }

    @Override
    public void resize(int width, int height) {
        // The base resize runs first, then the packshot and score positions are recomputed for the
        // new size.
        super.resize(width, height);

        packshot.resize(width, height);
        scoreRenderer.resize(width, height);

    }

}
