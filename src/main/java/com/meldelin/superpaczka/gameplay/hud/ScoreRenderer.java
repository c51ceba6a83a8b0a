/*
 * Draws the score, multiplier and jellies count from GameState's preformatted strings at three
 * mutable positions. The constructor values hold until the first resize, which places them
 * relative to GameWorld.real. HUDGameOverListener and PackshotBumper tween these same vectors in
 * place.
 */
package com.meldelin.superpaczka.gameplay.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.GameWorld;

import unnamed.Resizable;

class ScoreRenderer implements Resizable {

    final Vector2 scorePosition = new Vector2(3.06f, 2.57f);
    final Vector2 multiplyPosition = new Vector2(3.56f, 2.38f);
    final Vector2 jelliesStatePosition = new Vector2(3.75f, 0.71f);

    void render(Batch batch) {
        // Each string is drawn with a target width of 1 and its own alignment flag, without
        // wrapping.
        GameAssets.scoreFont.draw(batch, GameState.pointsString, scorePosition.x, scorePosition.y, 1, 16, false);
        GameAssets.scoreFont.draw(batch, GameState.multiplyString, multiplyPosition.x, multiplyPosition.y, 1, 8, false);
        GameAssets.timerFont.draw(batch, GameState.jelliesString, jelliesStatePosition.x, jelliesStatePosition.y, 1, 1, false);
    }

    @Override
    public void resize(int width, int height) {
        // For a real size of 8 × 4.5, this puts the score at (6.2, 4.275).
        scorePosition.set(GameWorld.real.width - 1.8f , GameWorld.real.height * 0.95f);
        multiplyPosition.set(GameWorld.real.width - 1.25f , GameWorld.real.height * 0.88f);
        jelliesStatePosition.set(GameWorld.real.width - 1.1f , GameWorld.real.height * 0.26f);
    }
}
