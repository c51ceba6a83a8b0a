/*
 * Draws a white rectangle over the whole screen whose alpha fades in over 1 second or out over 2
 * seconds, depending on mode. update advances the timer only until the mode's duration is reached,
 * isFinished reports that point, and setMode restarts the timer for the new mode. draw turns
 * blending on for its own drawing and off afterwards.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;

import unnamed.GameEntity;

public class WhiteRect implements GameEntity {
    private float timer;
    public Mode mode;

    public WhiteRect() {
        timer = 0.0f;
        mode = Mode.FADE_IN;
    }

    public void setMode(final Mode newMode) {
        // Resets the timer, so switching modes always starts a full fade.
        timer = 0.0f;
        mode = newMode;
    }

    public void draw(final ShapeRenderer shapeRenderer) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        switch (mode) {
            case FADE_IN:
                // The smoother curve gives alpha 0 at the start and 1 at 1 second, changing slowly
                // at both ends.
                shapeRenderer.setColor(255.0f, 255.0f, 255.0f, Interpolation.smoother.apply(0.0f, 1.0f, timer / 1.0f));
                break;
            case FADE_OUT:
                // pow2In squares the progress; at 1 second (progress 0.5) alpha is 1 - 0.25 =
                // 0.75.
                shapeRenderer.setColor(255.0f, 255.0f, 255.0f, Interpolation.pow2In.apply(1.0f, 0.0f, timer / 2.0f));
                break;
        }
        shapeRenderer.rect(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    public void update(final float delta) {
        switch (mode) {
            case FADE_IN:
                // The last step can carry the timer a little past the duration, for example 0.98 +
                // 0.05 = 1.03; after that it stops growing.
                if (timer < 1.0f) {
                    timer += delta;
                    break;
                }
                break;
            case FADE_OUT:
                if (timer < 2.0f) {
                    timer += delta;
                    break;
                }
                break;
        }
    }

    /**
     * Returns true once the timer has reached 1 second in FADE_IN or 2 seconds in FADE_OUT.
     */
    public boolean isFinished() {
        boolean result = false;
        switch (mode) {
            case FADE_IN:
                if (timer >= 1.0f) {
                    result = true;
                    break;
                }
                break;
            case FADE_OUT:
                if (timer >= 2.0f) {
                    result = true;
                    break;
                }
                break;
        }
        return result;
    }

    public enum Mode {
        FADE_IN,
        FADE_OUT
    }
}
