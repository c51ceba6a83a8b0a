package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SnakeAssets;

import unnamed.BoundsComponent2;
import unnamed.EmptyComponent;
import unnamed.RoundingUtils;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class JoystickFactory {

    public static Entity createJoystick(PooledEngine engine) {
        Entity joystick = engine.createEntity();
        joystick.a(engine.createComponent(EmptyComponent.class));
        joystick.a(engine.createComponent(SpriteParams.class));
        joystick.a(engine.createComponent(TextureOffsetComponent.class));
        joystick.a(engine.createComponent(BoundsComponent2.class));

        // Loads the joystick atlas on first use, before joystickAtlas is read.
        if (!SnakeAssets.isJoystickLoaded()) {
            SnakeAssets.loadJoystick();
        }

        o sprite = SnakeAssets.joystickAtlas.c("joystick");

        // The target scale is 19% of Gdx.b.a() over the sprite's s(), passed through
        // RoundingUtils.roundTo.
        float scale = RoundingUtils.roundTo(sprite.s(),  Gdx.b.a()*0.19f / sprite.s());
        Gdx.a.b("JoystickFactory", "scale: " + scale);

        joystick.a(SpriteParams.class).sprite = sprite;
        joystick.a(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        // Offset by half the scaled sprite. For example, Gdx.b.c() 1000, t() 200 and scale 0.5
        // give x = 950 - 50 = 900.
        joystick.a(TextureOffsetComponent.class).position = new Vector2(Gdx.b.c()*0.95f - sprite.t()*0.5f*scale,
                Gdx.b.a()*0.03f + sprite.s()*scale*0.5f);

        return joystick;
    }
}
