/*
 * Repeats one sprite side by side from a start point until the copies cover a requested width,
 * then draws them all as one Renderable.
 */
package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import unnamed.Renderable;

public class TiledSprite implements Renderable {

    private com.badlogic.gdx.utils.Array<Sprite> tiles;
    private float width;
    private float height;

    public TiledSprite(Sprite sprite, float posX, float posY, float maxWidth, float maxHeight) {
        // assuming, that all other sprites will be the same
        this.width = maxWidth;
        this.height = maxHeight;

        tiles = new com.badlogic.gdx.utils.Array<Sprite>();
        sprite.setPosition(posX, posY);
        tiles.add(sprite);


        if (sprite.getWidth() < maxWidth) {
            // E.g. sprite width 30 and maxWidth 100 give four tiles at posX, +30, +60 and +90,
            // since 4 * 30 is the first product to reach 100; each copy is placed right after the
            // previous one.
            while (this.tiles.size * sprite.getWidth() < maxWidth) {
                Sprite temporarySprite = new Sprite(sprite);
                Sprite last = tiles.peek();
                temporarySprite.setPosition(last.getX() + last.getWidth(), posY);
                tiles.add(temporarySprite);
            }
        }

    }

    public float getHeight() {
        return this.height;
    }

    /**
     * Reports the requested maximum, not the width the tiles actually cover.
     */
    public float getWidth() {
        return this.width;
    }

    public float getY() {
        return tiles.first().getY();
    }

    public void draw(Batch batch) {
        for (Sprite tile : tiles)
            tile.draw(batch);
    }
}
