package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k;

import unnamed.Renderable;

/**
 * Holds the given sprite plus copies of it. getWidth and getHeight report maxWidth and maxHeight,
 * not what the tiles cover.
 */
public class TiledSprite implements Renderable {

    private com.badlogic.gdx.utils.b<k> tiles;
    private float width;
    private float height;

    public TiledSprite(k sprite, float posX, float posY, float maxWidth, float maxHeight) {
        // assuming, that all other sprites will be the same
        this.width = maxWidth;
        this.height = maxHeight;

        tiles = new com.badlogic.gdx.utils.b<k>();
        sprite.b(posX, posY);
        tiles.add(sprite);


        // Copies are added only while the loop test stays below maxWidth. Every tile is given
        // posY.
        if (sprite.L() < maxWidth) {
            while (this.tiles.b_3 * sprite.L() < maxWidth) {
                k temporarySprite = new k(sprite);
                k last = tiles.b();
                temporarySprite.b(last.M() + last.L(), posY);
                tiles.add(temporarySprite);
            }
        }

    }

    public float getHeight() {
        return this.height;
    }

    public float getWidth() {
        return this.width;
    }

    public float getY() {
        // All tiles share posY, so one tile stands for the whole strip.
        return tiles.a().N();
    }

    public void draw(a batch) {
        for (k tile : tiles)
            tile.a(batch);
    }
}
