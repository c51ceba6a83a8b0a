/*
 * Animates a hand that slides in from a screen edge, lurks there, lunges inward to punch and then
 * withdraws, with a hit box and a sneak zone that follow the sprite. update runs one state step,
 * advances the animation, and then re-places hitBox and sneakZone from the new sprite x, so both
 * match the frame that draw shows. Each state moves from the x captured by setState toward a
 * target measured from homeX (the screen width at construction), or from the left edge when
 * flipped. Nothing moves or draws while active is false.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;

import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import unnamed.AnimatedSprite;
import unnamed.GameEntity;
import unnamed.Renderable;

public class BigHand implements GameEntity, Renderable {
    public AnimatedSprite sprite;
    public State state;
    public boolean punched;
    public boolean flipped;
    public boolean active;
    /**
     * Seconds spent in the current state; -1 marks idle, and then updateState runs no state except
     * SNEAKING.
     */
    public float stateTime;
    public Rectangle hitBox;
    private float homeX;
    private float startX;
    public Rectangle sneakZone;

    public BigHand() {
        flipped = false;
        sprite = new AnimatedSprite(new Animation<TextureRegion>(1f / 24f, MlekoduszkiAssets.handAnimationAtlas.getRegions()));
        sprite.setSize(MlekoduszkiAssets.handAnimationAtlas.getRegions().first().getRegionWidth() * MlekoduszkiAssets.resourceScale, MlekoduszkiAssets.handAnimationAtlas.getRegions().first().getRegionHeight() * MlekoduszkiAssets.resourceScale);
        sprite.setPlaying(false);
        stateTime = -1f;
        active = false;
        // The hit box is 45% by 65% of the sprite size; update moves it each frame.
        hitBox = new Rectangle(sprite.getX(), sprite.getY(), sprite.getWidth() * 0.45f, sprite.getHeight() * 0.65f);
        startX = 0f;
        state = State.NO_STATE;
        punched = false;
        // Read once here, so the unflipped targets keep this width even if the screen size changes
        // later.
        homeX = Gdx.graphics.getWidth();
        // Starts far off-screen so it overlaps nothing until update first places it beside the
        // sprite.
        sneakZone = new Rectangle(-1000f, -1000f, sprite.getWidth() * 0.5f, sprite.getHeight());
    }

    private void updateState(final float delta) {
        if (stateTime >= 0f || state == State.SNEAKING) {
            if (state != State.NO_STATE) {
                stateTime += delta;
            }
            float duration;
            switch (state) {
                case SNEAKING:
                    duration = 0.6f;
                    // Eases to a target 0.1 sprite widths deeper than the GOING_IN target and
                    // holds there, because progress is clamped to 1. With width 200 on an 800-wide
                    // screen, unflipped, GOING_IN ends at 740 and SNEAKING settles at 720.
                    sprite.setX(Interpolation.fastSlow.apply(startX, flipped ? (-sprite.getWidth() * 0.6f) : (homeX - sprite.getWidth() * 0.4f), Math.min(stateTime / duration, 1f)));
                    break;
                case GOING_IN:
                    duration = 0.6f;
                    if (stateTime < duration) {
                        sprite.setX(Interpolation.linear.apply(startX, flipped ? (-sprite.getWidth() * 0.7f) : (homeX - sprite.getWidth() * 0.3f), stateTime / duration));
                    } else {
                        // setState takes the current x as startX and sets stateTime to 0, so the
                        // sneak starts where the slide ended.
                        setState(State.SNEAKING);
                    }
                    break;
                case GOING_OUT:
                    duration = 0.6f;
                    if (stateTime < duration) {
                        // The exit target lies fully past the edge (840 for width 200 on an 800
                        // screen), so the hand is out of sight before the state goes idle.
                        sprite.setX(Interpolation.linear.apply(startX, flipped ? (-sprite.getWidth() * 1.2f) : (homeX + sprite.getWidth() * 0.2f), stateTime / duration));
                    } else {
                        stateTime = -1f;
                        state = State.NO_STATE;
                        sprite.stop();
                    }
                    break;
                case PUNCH:
                    duration = 1.0f;
                    punched = false;
                    // The punch animation starts only 0.8 s into the 1 s lunge, and only once,
                    // because isPlaying is true after that.
                    if (!sprite.isPlaying() && stateTime >= 0.8f) {
                        sprite.play();
                    }
                    if (stateTime < duration) {
                        // pow2Out moves fast at first and slows near the end; unflipped, the hand
                        // reaches 80% of its width inside the edge, 640 in the example above.
                        sprite.setX(Interpolation.pow2Out.apply(startX, flipped ? (-sprite.getWidth() * 0.2f) : (homeX - sprite.getWidth() * 0.8f), stateTime / duration));
                    } else {
                        setState(State.GOING_OUT);
                    }
                    break;
            }
        }
    }

    public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch) {
        if (!active) {
            return;
        }
        // Drawn with a negative width when not flipped to mirror the hand
        batch.draw((TextureRegion) sprite.getAnimation().getKeyFrame(sprite.getStateTime()), flipped ? sprite.getX() : (sprite.getX() + sprite.getWidth()), sprite.getY(), flipped ? sprite.getWidth() : (-sprite.getWidth()), sprite.getHeight());
    }

    public void update(final float delta) {
        if (!active) {
            return;
        }
        updateState(delta);
        sprite.advance(delta);
        if (flipped) {
            // The box sits at 80% of the spare width when flipped and 20% when not, and at 70% of
            // the spare height, so it tracks the mirrored drawing.
            hitBox.x = sprite.getX() + (sprite.getWidth() - hitBox.getWidth()) * 0.8f;
        } else {
            hitBox.x = sprite.getX() + (sprite.getWidth() - hitBox.getWidth()) * 0.2f;
        }
        hitBox.y = sprite.getY() + (sprite.getHeight() - hitBox.getHeight()) * 0.7f;
        updatePosition();
    }

    public void setFlipped(final boolean flipped) {
        this.flipped = flipped;
        if (flipped) {
            // Parks the sprite just outside the chosen edge, the left one when flipped.
            sprite.setX(-sprite.getWidth());
        } else {
            sprite.setX(Gdx.graphics.getWidth());
        }
    }

    public void updatePosition() {
        if (flipped) {
            // The zone is half a sprite wide and lies ahead of the hand: from 0.7 to 1.2 widths
            // past x when flipped, and from 0.2 widths before x to 0.3 widths into the sprite when
            // not.
            sneakZone.x = sprite.getX() + sprite.getWidth() * 0.7f;
        } else {
            sneakZone.x = sprite.getX() - sneakZone.width + sprite.getWidth() * 0.3f;
        }
        sneakZone.y = sprite.getY();
    }

    /**
     * Every state change restarts timing from the current position, so a new state starts from
     * wherever the previous one left the sprite.
     */
    public void setState(final State state) {
        this.state = state;
        startX = sprite.getX();
        stateTime = 0.0f;
        switch (this.state) {
        }
    }

    public enum State {
        NO_STATE,
        SNEAKING,
        GOING_IN,
        GOING_OUT,
        PUNCH
    }
}
