/*
 * Draws the GameTimer's preformatted stringTime with the title font at a mutable position. It sets
 * the batch back to standard alpha blending before drawing.
 */
package com.meldelin.superpaczka.gameplay.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.components.GameTimer;

class GameTimerRenderer {

    /**
     * Read on every render call; HUDGameOverListener sets x to -10f at game over.
     */
    final Vector2 position = new Vector2(0.41f, 0.2575f);

    private final BitmapFont font = GameAssets.titleFont;

    void render(Batch batch, GameTimer gameTimer) {

        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        batch.setBlendFunction(770, 771);
        font.draw(batch, gameTimer.stringTime, position.x, position.y);
    }

}
