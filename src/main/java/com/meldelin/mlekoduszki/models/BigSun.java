/*
 * Shows a large sun that rises from below the screen bottom to a point just above it, centred
 * horizontally. The argument of update is used as a rise fraction, so the caller drives the rise
 * by passing growing values.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import unnamed.GameEntity;
import unnamed.Renderable;
import unnamed.SpriteFactory;

public class BigSun implements Renderable, GameEntity {

    public boolean started;
    public Sprite sprite;
    private float hiddenY, visibleY;

    public BigSun() {
        sprite = SpriteFactory.createSprite(MlekoduszkiAssets.bigSunAtlas, "bigsun");
        new Vector2(0f, 10f);
        // hiddenY and visibleY are -0.8 and 0.1 times getHeight(). If getHeight() is 100, they are
        // -80 and 10.
        hiddenY = -sprite.getHeight() * 0.8f;
        visibleY = sprite.getHeight() * 0.1f;
        started = false;
        resetPosition();
    }

    /**
     * The constructor calls this, so a new sun starts hidden at hiddenY.
     */
    public void resetPosition() {
        sprite.setX((Gdx.graphics.getWidth() - sprite.getWidth()) * 0.5f);
        sprite.setY(hiddenY);
    }

    public void update(final float delta) {
        // started stays true after the first update; nothing here clears it.
        if (!started) {
            started = true;
        }
        // The argument is the rise progress, capped at 1
        float progress = delta > 1.0f ? 1.0f : delta;
        // With height 100 and progress 0.5 the sprite goes to -80 + 90 * 0.5 = -35.
        sprite.setY(hiddenY + (visibleY - hiddenY) * progress);
    }

    public void tick(final float delta) {
    }

    public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch) {
        sprite.draw(batch);
    }

}
