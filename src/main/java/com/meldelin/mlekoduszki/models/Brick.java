/*
 * Places one brick sprite, copied from the shared BrickTexture sprite, with collision bounds at
 * 87.73% of its size and centred in it.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Brick {
    public Sprite sprite;
    public Rectangle bounds;

    public Brick(final float x, final float y, final int row, final int column) {
        sprite = new Sprite(BrickTexture.getTexture());
        sprite.setPosition(x, y);
        new Vector2(x, y);
        // A 100-pixel sprite gives a box 87.73 wide, inset by 6.135 on each side.
        bounds = new Rectangle(x + (sprite.getWidth() - getHitWidth()) * 0.5f, y + (sprite.getHeight() - getHitHeight()) * 0.5f, getHitWidth(), getHitHeight());
    }

    public float getHitHeight() {
        return sprite.getHeight() * 0.8773f;
    }

    public float getHitWidth() {
        return sprite.getWidth() * 0.8773f;
    }

    public Brick() {
        // This form stores the shared sprite itself and sets no bounds.
        sprite = BrickTexture.getTexture();
    }
}
