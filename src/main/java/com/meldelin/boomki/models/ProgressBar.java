/*
 * A progress bar draws a background sprite and a fill sprite whose visible width grows from 0
 * toward its full width. advance adds width over time, and draw crops the fill texture to that
 * width rather than stretching it.
 */
package com.meldelin.boomki.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.boomki.Assets;

import unnamed.BoomkiSpriteFactory;

public class ProgressBar
{

    private Sprite background;
    private Sprite fill;
    private float progress = 0;
    private float fullWidth;
    private float fullHeight;

    public ProgressBar(float x, float y)
    {

        TextureAtlas.AtlasRegion barRegion = Assets.textureAtlas1.findRegion("game-progress-bar");
        TextureRegion fillRegion = Assets.textureAtlas1.findRegion("game-progress-bar-full");

        background = BoomkiSpriteFactory.createSprite(barRegion);
        background.setPosition(x, y);
        fill = new Sprite(fillRegion);
        // The fill is inset by fractions of the background. For a background getWidth() of 400 and
        // getHeight() of 100, the offset is 6 across and 37 up.
        fill.setPosition(background.getX() + background.getWidth() * 0.015f,
               background.getY() + background.getHeight() * 0.37f);
        // fullWidth is the fill's width at full progress, and both advance and draw measure
        // progress against it.
        fullWidth = fillRegion.getRegionWidth() * Assets.getScaleFactor();
        fullHeight = fillRegion.getRegionHeight() * Assets.getScaleFactor();
        fill.setSize(fullWidth, fullHeight);
    }

    /**
     * The fill grows by fullWidth / progressTime per second, so fullWidth 300 and progressTime 60
     * give 5 units a second, or 0.08 on a 0.016 s frame. A totalPercentToTimeFactor of 100 or more
     * resets progress to 0. Because this is float division, a progressTime of 0 gives Infinity,
     * not an exception.
     */
    public void advance(float delta, float progressTime, int totalPercentToTimeFactor)
    {
        float advanceRatio = fullWidth / progressTime;
        if (totalPercentToTimeFactor < 100)
        {
            progress += advanceRatio * delta;
        }
        else
        {
            progress = 0;
        }
    }

    public Sprite getFill()
    {
        return fill;
    }

    public void draw(Batch batch)
    {
        background.draw(batch);
        // The source width is ceil(progress / scale factor) texels drawn over progress units, so
        // progress 50 at scale factor 2 shows the left 25 texels of the fill.
        batch.draw(fill.getTexture(),
                      fill.getX(),
                      fill.getY(),
                      progress,
                      fullHeight,
                      progress,
                      fullHeight,
                      fill.getScaleX(),
                      fill.getScaleY(),
                      0,
                      fill.getRegionX(),
                      fill.getRegionY(),
                      MathUtils.ceil(progress / Assets.getScaleFactor()),
                      MathUtils.floor(fill.getRegionHeight()),
                      false,
                      false);
    }

    public Sprite getBackground()
    {
        return background;
    }

}
