/*
 * Creates the on-screen joystick entity. It loads the joystick atlas on first use and sizes the
 * sprite from the screen height. The sprite is placed in the bottom-right corner through
 * TextureOffsetComponent. The entity is returned without being added to the engine.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SnakeAssets;

import unnamed.BoundsComponent2;
import unnamed.JoystickMarker;
import unnamed.RoundingUtils;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class JoystickFactory {

    public static Entity createJoystick(PooledEngine engine) {
        Entity joystick = engine.createEntity();
        joystick.add(engine.createComponent(JoystickMarker.class));
        joystick.add(engine.createComponent(SpriteParams.class));
        joystick.add(engine.createComponent(TextureOffsetComponent.class));
        joystick.add(engine.createComponent(BoundsComponent2.class));

        // The atlas is loaded lazily, so the findRegion call below has a region to read.
        if (!SnakeAssets.isJoystickLoaded()) {
            SnakeAssets.loadJoystick();
        }

        TextureRegion sprite = SnakeAssets.joystickAtlas.findRegion("joystick");

        // The target scale is 19% of Gdx.graphics.getHeight() over the sprite's getRegionHeight(),
        // passed through RoundingUtils.roundTo.
        float scale = RoundingUtils.roundTo(sprite.getRegionHeight(),  Gdx.graphics.getHeight()*0.19f / sprite.getRegionHeight());
        Gdx.app.log("JoystickFactory", "scale: " + scale);

        joystick.getComponent(SpriteParams.class).sprite = sprite;
        joystick.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        // Offset by half the scaled sprite. For example, Gdx.graphics.getWidth() 1000,
        // getRegionWidth() 200 and scale 0.5 give x = 950 - 50 = 900.
        joystick.getComponent(TextureOffsetComponent.class).position = new Vector2(Gdx.graphics.getWidth()*0.95f - sprite.getRegionWidth()*0.5f*scale,
                Gdx.graphics.getHeight()*0.03f + sprite.getRegionHeight()*scale*0.5f);

        return joystick;
    }
}
