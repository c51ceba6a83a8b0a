package com.meldelin.boomki.models;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.meldelin.boomki.Assets;
import unnamed.BoomkiSpriteFactory;

/**
 * Represent Arrow indicating ball trajectory.
 *
 */
public class BallArrow {

    public boolean visible = false;

    /**
     * Arrow image.
     */
    public Sprite arrow;

    /**
     * Prepare new arrow image for gameplay
     *
     * @param x float value position
     * @param y float value position
     */
    public BallArrow(float x, float y) {
        this.arrow = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "game-ball-arrow");

        this.arrow.setOrigin(this.arrow.getWidth() * 0.5f, 0);
        this.arrow.setPosition(x - this.arrow.getWidth() * .5f, y + this.arrow.getHeight() * .33f);
    }

    public void rotate(float angle) {
        // Equals angle - 90. For example, 90 gives 0 and 120 gives 30.
        float rotate = (90f - angle) * -1f;
        this.arrow.setRotation(rotate);
    }

    public void show() {
        // Only sets the flag. Drawing the arrow depends on visible being checked by the caller.
        this.visible = true;
    }

    public void hide() {
        this.visible = false;
    }
}
