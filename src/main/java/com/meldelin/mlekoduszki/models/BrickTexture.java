/*
 * Holds one brick sprite shared by all bricks; loadTexture must run before any Brick is built, or
 * getTexture returns null.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import unnamed.SpriteFactory;

public class BrickTexture {
    private static Sprite texture;

    public static void loadTexture() {
        texture = SpriteFactory.createSprite(MlekoduszkiAssets.textureMapAtlas, "game_brick");
    }

    public static Sprite getTexture() {
        return texture;
    }
}
