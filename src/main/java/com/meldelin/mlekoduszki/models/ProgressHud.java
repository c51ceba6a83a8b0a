/*
 * Builds and draws the bottom HUD strip: a progress bar with a fill that grows left to right, a
 * shadow over it, a ghost icon at its right end and a sun marker that rides the fill's edge.
 * updateProgress turns the difficulty manager's fuel into progressPercent, update moves the sun to
 * match, and draw crops the fill texture to that share. The sun only follows the fill after update
 * runs, so updateProgress should come before it. The constructor also publishes the bottom strip's
 * height in the static bottomHeight, which every instance shares.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.states.GameplayStateController;

import unnamed.Renderable;
import unnamed.ScaleUtils;
import unnamed.SpriteFactory;
import unnamed.Updatable;

public class ProgressHud implements Renderable, Updatable {


    /**
     * Each constructor run sets this to the bottom bar's height; it stays 0 until a ProgressHud is
     * built.
     */
    public static float bottomHeight=0;

    private GameplayStateController controller;

    public Sprite bottomBar;
    public Sprite progressBar;
    public Sprite progressBarShadow;
    public Sprite progressFill;
    public Sprite ghostIcon;
    public Sprite sunIcon;

    /**
     * The full fill height rounded down to whole units, used as the drawn height of the cropped
     * fill.
     */
    private int fillHeight;
    /**
     * Kept in 0..100 when set through updateProgress, which clamps it.
     */
    public int progressPercent;

    /**
     * The full fill width, captured once; the drawn fill and the sun position are this value
     * scaled by progressPercent.
     */
    private float fillWidth;

    public ProgressHud(GameplayStateController controller){


        this.controller = controller;

        bottomBar = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "belka_bottom");

        bottomBar.setPosition(ScaleUtils.scaleX(0.5f) - bottomBar.getWidth()*0.5f, 0);
        bottomHeight = bottomBar.getHeight();

        progressBar = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_progress_bar_placeholder", 0.8f*MlekoduszkiAssets.getResourceScale());
        // Centers the progress bar across the bottom bar and sets it 40% of the spare height up,
        // so it sits slightly below the vertical middle.
        progressBar.setPosition(bottomBar.getX() + (bottomBar.getWidth() - progressBar.getWidth()) * 0.5f,
                bottomBar.getY() +  (bottomBar.getHeight() - progressBar.getHeight())*0.4f);

        progressBarShadow = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_progress_bar_placeholder_shadow", 0.8f*MlekoduszkiAssets.getResourceScale());
        // Aligns the shadow's top edge with the bar's top edge.
        progressBarShadow.setPosition(progressBar.getX(), progressBar.getY() + progressBar.getHeight() - progressBarShadow.getHeight());

        progressFill = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_progress_bar", 0.8f*MlekoduszkiAssets.getResourceScale());
        progressFill.setPosition(progressBar.getX(), progressBar.getY());


        ghostIcon  = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_ghost1_progress");
        // Only 80% of the icon's width lies inside the bar's right edge; the other 20% hangs past
        // it.
        ghostIcon.setPosition(progressBar.getX() + progressBar.getWidth() - ghostIcon.getWidth()*0.8f, progressBar.getY() + (progressBar.getHeight() - ghostIcon.getHeight())*0.5f);

        sunIcon = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_progress_sun");
        sunIcon.setY(progressBar.getY() + (progressBar.getHeight() - sunIcon.getHeight())*0.45f);

        fillWidth = progressFill.getWidth();
        fillHeight = com.badlogic.gdx.math.MathUtils.floor(progressFill.getHeight());


        progressPercent = 0;
        // With progressPercent at 0, this puts the sun's center on the left end of the fill.
        update(1);

        com.badlogic.gdx.Gdx.graphics.getHeight();
    }

    /**
     * The source width is rounded up with ceil, so at 50% a region 301 wide gives 151 source
     * units, while the drawn width is exactly half of fillWidth.
     */
    private void drawFillLayer(com.badlogic.gdx.graphics.g2d.Batch batch) {
        drawFill(batch);
    }


    // draws only the filled part of the progress bar texture
    private void drawFill(com.badlogic.gdx.graphics.g2d.Batch batch){
        // The drawn width is fillWidth * progressPercent / 100, and the source width is the same
        // share of the region width, so the texture is cut to the filled part instead of squeezed.
        batch.draw(progressFill.getTexture(), progressFill.getX(),  progressFill.getY() + 1.0f, 0 , 0, (fillWidth * (progressPercent / 100f)), fillHeight, progressFill.getScaleX(),
                progressFill.getScaleY(), 0, progressFill.getRegionX(), progressFill.getRegionY(), com.badlogic.gdx.math.MathUtils.ceil(progressFill.getRegionWidth() * (progressPercent / 100f)),
                progressFill.getRegionHeight(), false, false);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        bottomBar.draw(batch);
        progressBar.draw(batch);

        // flush submits the sprites queued so far. The fill is drawn after the bar and before the
        // shadow, so the shadow ends up on top of it.
        batch.flush();
        drawFillLayer(batch);

        progressBarShadow.draw(batch);

        sunIcon.draw(batch);
        ghostIcon.draw(batch);
    }

    @Override
    public void update(float deltaTime) {

        // The marker follows the end of the fill. With fillWidth 200 and progressPercent 50 that
        // end is 100 past progressFill.getX(), shifted back by half of sunIcon.getWidth().
        sunIcon.setX(progressFill.getX() + (fillWidth * (progressPercent/ 100f)) - sunIcon.getWidth()*0.5f);
    }

    public void setGhostIcon(int type){
        if(type < 1 || type > 4){
            throw new IllegalArgumentException();
        }
        // Region names follow the pattern game_ghost<type>_progress, so type 3 loads
        // game_ghost3_progress.
        TextureRegion region = MlekoduszkiAssets.texture1Atlas.findRegion("game_ghost" + type + "_progress");
        ghostIcon.setRegion(region);
        // Sprite.setRegion does not change the sprite's size, so the size is recomputed from the
        // new region and the resource scale. The icon is then placed again by the same rule as in
        // the constructor.
        ghostIcon.setSize(region.getRegionWidth()*MlekoduszkiAssets.getResourceScale(), region.getRegionHeight()*MlekoduszkiAssets.getResourceScale());
        ghostIcon.setPosition(progressBar.getX() + progressBar.getWidth() - ghostIcon.getWidth()*0.8f, progressBar.getY() + (progressBar.getHeight() - ghostIcon.getHeight())*0.5f);
    }

    public void updateProgress(GhostPlayer player, com.badlogic.gdx.graphics.OrthographicCamera viewport){
        float nextGhostHeight = viewport.position.y;
        float distance =  player.sprite.getY() - nextGhostHeight;
        // Fuel of 1000 gives 0%, and fuel of 250 gives floor(100 - 25) = 75%. Fuel above 1000
        // gives a negative value and fuel below 0 gives more than 100; the clamp holds both in
        // 0..100.
        int progress = com.badlogic.gdx.math.MathUtils.floor( 100f - (controller.difficultyManager.fuel / 1000f * 100f));
        progressPercent = com.badlogic.gdx.math.MathUtils.clamp(progress, 0, 100);
    }
}
