/*
 * Builds a collectable drop inside one brick cell, sized by the same 0.8773 brick factor as Brick
 * bounds. FRUIT uses one of five random fruit sprites set high in the cell, and every other type
 * uses the drop-coin sprite with a shadow below it. The collision box is a centred square of 40%
 * of the sprite, and notifyListener reports a pickup to a CoinListener.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.BricksMap;
import unnamed.GameEntity;
import unnamed.Renderable;
import unnamed.SpriteFactory;

public class Coin implements Renderable, GameEntity {
    public CoinType type;
    protected Rectangle bounds;
    public Sprite sprite;
    private Sprite shadow;

    public Coin(final float x, final float y, final CoinType type) {
        this.type = type;
        // Side of the cell's hit area; sprites are placed relative to it.
        float offset = BricksMap.brickWidth * 0.8773f;
        switch (this.type) {
            case FRUIT:
                sprite = SpriteFactory.createSprite(MlekoduszkiAssets.textureMapAtlas, getTextureName());
                sprite.setX(x + (offset - sprite.getWidth()) * 0.5f);
                // With a 60 cell and a 20 sprite, fruit sits 39.2 above y (98% of the spare 40),
                // while a coin at 68% sits 27.2 above y.
                sprite.setY(y + (offset - sprite.getHeight()) * 0.98f);
                break;
            default:
                sprite = SpriteFactory.createSprite(MlekoduszkiAssets.textureMapAtlas, "game_drop_coin");
                sprite.setX(x + (offset - sprite.getWidth()) * 0.5f);
                sprite.setY(y + (offset - sprite.getHeight()) * 0.68f);
                shadow = SpriteFactory.createSprite(MlekoduszkiAssets.textureMapAtlas, "game_drop_coin_shadow");
                shadow.setX(sprite.getX() + (sprite.getWidth() - shadow.getWidth()) * 0.5f);
                // The shadow is centred under the coin, and its top is 35% of the coin height
                // below the coin's bottom.
                shadow.setY(sprite.getY() - sprite.getHeight() * 0.35f - shadow.getHeight());
                break;
        }
        updateBounds();
    }

    public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Only the default branch creates a shadow, so FRUIT coins draw without one.
        if (shadow != null) {
            shadow.draw(batch);
        }
        sprite.draw(batch);
    }

    public void update(final float delta) {
    }

    protected String getTextureName() {
        // random(1, 5) is inclusive, so the name ends in a digit from 1 to 5.
        return "game_coin" + MathUtils.random(1, 5);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public float getY() {
        return sprite.getY();
    }

    /**
     * A null listener is ignored.
     */
    public void notifyListener(final OrthographicCamera camera, final CoinListener listener) {
        if (listener != null) {
            listener.onCollect(this);
        }
    }

    protected void updateBounds() {
        // Collision box is a centred area at 40% of the sprite size
        bounds = new Rectangle(sprite.getX(), sprite.getY(), sprite.getWidth() * 0.4f, sprite.getHeight() * 0.4f);
        // A 50 by 50 sprite gives a 20 by 20 box inset by 15 on each side.
        bounds.x = sprite.getX() + (sprite.getWidth() - bounds.width) * 0.5f;
        bounds.y = sprite.getY() + (sprite.getHeight() - bounds.height) * 0.5f;
    }

    public Coin(final float x, final float y) {
        this(x, y, CoinType.NORMAL);
    }

    public Coin() {
    }

    public enum CoinType {
        NORMAL,
        FRUIT,
        STAR,
        WHIRL
    }

    public abstract static class CoinListener {
        public abstract void onCollect(final Coin coin);

    }
}
