/*
 * Draws the menu each frame in HUD camera space. The opaque gradient background is drawn first,
 * then the sun, then every Renderable entity, and last the best-score board with its number when
 * it is enabled. resize forwards to the background, sun and board so their layout follows the
 * screen.
 */
package com.meldelin.superpaczka.menu;

import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.badlogic.gdx.graphics.GL20;
import com.meldelin.superpaczka.gameplay.engine.render.BaseRenderSystem;
import com.meldelin.superpaczka.gameplay.map.GradientBackground;
import com.meldelin.superpaczka.gameplay.map.Sun;

import pl.mk5.gdx.arranger.runtime.Renderable;

class MenuRenderer extends BaseRenderSystem {
    @AspectDescriptor(all = Renderable.class)
    private EntitySubscription renderables;
    private BestScoreBoard bestScoreBoard;
    private GradientBackground gradientBackground;
    private Sun sun;


    @Override
    protected void processSystem() {
        camera.hud.update();
        // Premultiplied-alpha blending (ONE, ONE_MINUS_SRC_ALPHA) applies to the sun and the
        // entity textures.
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

        batch.setProjectionMatrix(camera.hud.combined);
        batch.begin();

        // Blending is off only while the gradient is drawn and is turned back on for everything
        // after it.
        batch.disableBlending();
        renderGradient(gradientBackground.gradient);
        batch.enableBlending();

        renderTexture(sun.texture, sun.transform);

        renderTexturesBag(renderables.getEntities());

        boolean enabled = bestScoreBoard.enabled;
        // The blend function switches to straight alpha before the board, and this happens whether
        // or not the board is shown.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if (enabled) {
            renderTexture(bestScoreBoard.texture, bestScoreBoard.transform);
            // Target width 0.01 with alignment 1 (centre) places the number centred on the board's
            // position.
            bestScoreBoard.font.draw(batch, "" + bestScoreBoard.bestScore, bestScoreBoard.transform.position.x, bestScoreBoard.transform.position.y, 0.01f, 1, false);
        }

        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        gradientBackground.resize(width, height);
        sun.resize(width, height);
        bestScoreBoard.resize(width, height);
    }
}
