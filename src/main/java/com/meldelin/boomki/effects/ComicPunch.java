/*
 * A comic-style burst sprite placed at a point and popped in with a bouncing scale tween. The
 * constructor loads the sprite at scale 0 with its origin centred, then clamps the requested
 * position to the screen. start scales it to 0.75 for BOOM or 1 for MUSSS over 0.4 s on the given
 * TweenManager, then calls the optional PunchCallback. Both types load the same "punch-boom"
 * region, so they differ only in final scale.
 */
package com.meldelin.boomki.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.boomki.Assets;

import unnamed.BoomkiScaleUtils;
import unnamed.BoomkiSpriteFactory;

public class ComicPunch {
    public enum Type {
        BOOM,
        MUSSS
    }

    private Sprite sprite;
    private PunchCallback callback;
    private Type type;

    /**
     * Inner, non-static class, so a callback instance needs an enclosing ComicPunch.
     */
    public abstract class PunchCallback {
        public abstract void onComplete();
    }

    public ComicPunch(float x, float y, Type type) {
        this.type = type;
        loadSprite();
        // Clamping uses the sprite's width and height, so loadSprite must run first.
        Vector2 pos = clampPosition(sprite, x, y);
        sprite.setPosition(pos.x, pos.y);
    }

    public ComicPunch setCallback(PunchCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start(TweenManager tweenManager) {
        // Tween type 2 scales about the centred origin, so the burst grows from its middle.
        float puncScale = type == Type.BOOM ? 0.75f : 1f;

        // tween type 2: scale
        Tween.to(sprite, 2, 0.4f)
                .target(puncScale, puncScale)
                .ease(TweenEquations.easeInOutBounce)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Without a callback the tween just ends and nothing else happens.
                        if(callback != null) {
                            callback.onComplete();
                        }
                    }
                })
                .start(tweenManager);
    }

    public void draw(Batch region) {
        sprite.draw(region);
    }

    // Keeps the sprite inside the screen horizontally and below the top edge
    private Vector2 clampPosition(Sprite sprite, float x, float y) {
        // Limits are one scaled screen width or height minus the sprite size: with a width of 1000
        // and a 200 wide sprite, x = 900 becomes 800 and x = -5 becomes 0. Negative y is not
        // clamped.
        float SCREEN_RIGHT = BoomkiScaleUtils.scaleWidth(1) - sprite.getWidth();
        float SCREEN_TOP = BoomkiScaleUtils.scaleHeight(1) - sprite.getHeight();

        if (x > SCREEN_RIGHT) {
            x = SCREEN_RIGHT;
        } else if (x < 0) {
            x = 0;
        }
        if (y > SCREEN_TOP) {
            y = SCREEN_TOP;
        }
        return new Vector2(x, y);
    }

    private void loadSprite() {
        switch (type) {
            case BOOM:
                sprite = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "punch-boom");
                break;
            case MUSSS:
                sprite = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "punch-boom");
                break;
        }
        // A centred origin with scale 0 leaves the sprite invisible until start tweens it up.
        sprite.setOriginCenter();
        sprite.setScale(0f);
    }
}
