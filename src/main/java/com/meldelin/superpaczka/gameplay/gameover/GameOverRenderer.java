/*
 * Draws the final score text over the game over layout. It is disabled at startup and enabled by
 * GameOverNow, which also freezes the points into a string. Each frame it draws a label, the score
 * and the multiplier string in HUD coordinates, and resize keeps them centred horizontally.
 */
package com.meldelin.superpaczka.gameplay.gameover;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.GameWorld;
import com.meldelin.superpaczka.gameplay.engine.render.BaseRenderSystem;
import com.meldelin.superpaczka.gameplay.events.GameOverNow;

import net.mostlyoriginal.api.event.common.Subscribe;

class GameOverRenderer extends BaseRenderSystem {

    private static final float POPUP_WIDTH = 1.4099994f;
    @Wire private Camera camera;
    private final BitmapFont labelFont = GameAssets.smallScoreFont;
    private final BitmapFont valueFont = GameAssets.smallFont;

    private final Vector2 yoursScorePosition = new Vector2(2.4023447f, 1.88f);
    private final Vector2 scorePosition = new Vector2(2.4023447f, 1.7f);
    private final Vector2 multiplyPosition = new Vector2(2.13f, 1.4f);

    private final String yoursScore = "twój wynik";
    private String score = "";

    @Override
    protected void initialize() {
        super.initialize();
        setEnabled(false);
    }

    @Subscribe
    public void onGameOver(GameOverNow gameOverNow) {
        // Points are converted once here, so later changes to GameState.points do not alter the
        // shown score.
        score = String.valueOf(GameState.points);
        setEnabled(true);
    }

    @Override
    protected void processSystem() {
        batch.setProjectionMatrix(camera.hud.combined);
        batch.begin();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // A target width of 0.001 with center alignment centres each text on its x coordinate.
        labelFont.draw(batch, yoursScore, yoursScorePosition.x, yoursScorePosition.y, 0.001f, Align.center, false);
        valueFont.draw(batch, score, scorePosition.x, scorePosition.y, 0.001f, Align.center, false);
        valueFont.draw(batch, GameState.multiplyString, multiplyPosition.x, multiplyPosition.y, 0.001f, Align.center, false);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // x is half the real world width, so a width of 4.8 gives 2.4; the multiplier sits 0.25
        // left of that centre.
        yoursScorePosition.x = GameWorld.real.width * 0.5f;
        scorePosition.x = GameWorld.real.width * 0.5f;
        multiplyPosition.x = GameWorld.real.width * 0.5f - 0.25f;
    }
}
