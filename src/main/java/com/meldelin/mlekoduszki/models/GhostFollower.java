/*
 * Shows a looping animated effect attached to a GhostPlayer's sprite for six seconds. setType must
 * be called first: it picks one of four frame sets, builds the AnimatedSprite and places it. Until
 * then type is 0 and animator is null, so draw, update and updatePosition do nothing. Each update
 * advances the animation, adds the frame time to elapsed and re-places the effect from the
 * player's current position and flip. The update that finds elapsed at 6 or more drops the
 * animator.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import unnamed.AnimatedSprite;
import unnamed.Renderable;
import unnamed.Updatable;

import com.meldelin.mlekoduszki.MlekoduszkiAssets;

public class GhostFollower implements Renderable, Updatable {

    private GhostPlayer player;
    /**
     * 0 until setType is called; valid values are 1 to 4, and each one chooses a frame set and a
     * set of offsets from the player sprite.
     */
    private int type;
    /**
     * Seconds since the last setType; it is reset there and again when the effect is dropped.
     */
    private float elapsed = 0;
    /**
     * Null before setType and after the effect is dropped, and both draw and update check for
     * that.
     */
    public AnimatedSprite animator;


    public GhostFollower(GhostPlayer player){
        this.player = player;

    }

    public void setType(int type){
        // Values outside 1..4 are rejected before any state changes, so the previous type and
        // animator stay as they were.
        if(type < 1 || type > 4){
            throw new IllegalArgumentException();
        }
        this.type = type;
        // Restarting the timer gives a new setType a full six seconds, even while an earlier
        // effect is still showing.
        elapsed = 0;

        String suffix = "";
        switch (type){
            case 1:
                suffix = "wir_ZIELONY00";
                break;
            case 2:
                suffix = "wir_ZOLTY00";
                break;
            case 3:
                suffix = "wir_POMARANCZOWY00";
                break;
            case 4:
                suffix = "wir_CZERWONY00";
                break;
        }

        // frames are numbered 01..27
        com.badlogic.gdx.utils.Array<TextureRegion> keyframes = new com.badlogic.gdx.utils.Array<TextureRegion>();
        for(int i = 1; i <= 27; i++){
            String s = "" + i;
            if(i < 10){
                // '0' is a char, so this concatenates rather than adds: i = 7 gives "07", and i =
                // 12 stays "12".
                s = '0' + s;
            }
            keyframes.add(MlekoduszkiAssets.textureMapAtlas.findRegion(suffix + s));
        }

        // 27 frames at 1/24 s each make one loop last 1.125 s.
        animator = new AnimatedSprite(new Animation<TextureRegion>(1.0f/24.0f, keyframes));
        animator.getAnimation().setPlayMode(Animation.PlayMode.LOOP);

        // Type 3 starts with the same setRotation(15) that updatePosition applies when
        // player.sprite.isFlipX() is false.
        if(type == 3)
            animator.setRotation(15);

        animator.play();
        // Placing it now means the first draw already shows it at the player, before any update
        // runs.
        updatePosition();
    }


    public void updatePosition() {

        // Each type adds its own fractions of player.sprite.getWidth() and getHeight() to getX()
        // and getY(). The horizontal fraction also depends on player.sprite.isFlipX(). If type is
        // still 0, nothing is moved.
        switch (type){
            case 1:
                // Example for type 1: with the player sprite at x 100 and width 200, the effect
                // goes to x 160 when unflipped and to x 140 when flipped.
                if(!player.sprite.isFlipX())
                    animator.setX(player.sprite.getX() + player.sprite.getWidth()*0.30f);
                else
                    animator.setX(player.sprite.getX() + player.sprite.getWidth()*0.2f);

                animator.setY(player.sprite.getY() + player.sprite.getHeight()*0.60f);

                break;

            case 2:
                if(!player.sprite.isFlipX())
                    animator.setX(player.sprite.getX() + player.sprite.getWidth()*0.35f);
                else
                    animator.setX(player.sprite.getX() + player.sprite.getWidth()*0.25f);

                animator.setY(player.sprite.getY() + player.sprite.getHeight()*0.61f);
                break;

            case 3:
                if(!player.sprite.isFlipX()) {
                    animator.setX(player.sprite.getX() + player.sprite.getWidth() * 0.30f);
                    animator.setRotation(15);
                }
                else {
                    animator.setX(player.sprite.getX() + player.sprite.getWidth() * 0.27f);
                    animator.setRotation(-20);
                }
                animator.setY(player.sprite.getY() + player.sprite.getHeight()*0.57f);
                break;

            case 4:

                if(!player.sprite.isFlipX()) {
                    animator.setX(player.sprite.getX() + player.sprite.getWidth() * 0.35f);
                    animator.setRotation(-6);
                }
                else {
                    animator.setX(player.sprite.getX() + player.sprite.getWidth() * 0.18f);
                    animator.setRotation(14);
                }
                animator.setY(player.sprite.getY() + player.sprite.getHeight()*0.53f);
                break;
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        if(animator != null){
            animator.draw(batch);
        }
    }

    @Override
    public void update(float deltaTime) {
        if(animator != null){
            // the effect is dropped after six seconds
            if(elapsed >= 6){
                elapsed = 0;
                animator = null;
                return;
            }
            else {
                elapsed += deltaTime;
            }
            animator.advance(deltaTime);
            updatePosition();

        }
    }

    public boolean isFinished(){
        return elapsed >= 6;
    }
}
