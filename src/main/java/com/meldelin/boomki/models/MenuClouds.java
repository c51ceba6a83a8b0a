/*
 * Five cloud sprites, one in each corner and one in the middle, are created and placed once when
 * the object is built, and draw renders them in a fixed order. The public position vectors copy
 * each sprite's placed x and y, so they keep those coordinates even if the sprites are moved
 * later.
 */
package com.meldelin.boomki.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.boomki.Assets;

import unnamed.BoomkiScaleUtils;
import unnamed.ScreenSize;
import unnamed.BoomkiSpriteFactory;

public class MenuClouds
{

    public Sprite topLeftCloud;
    public Sprite bottomLeftCloud;
    public Sprite topRightCloud;
    public Sprite bottomRightCloud;
    public Sprite centerCloud;
    /**
     * These are initialised at declaration so they exist before the constructor's layout call
     * writes into them.
     */
    public Vector2 centerPosition = new Vector2();
    public Vector2 bottomLeftPosition = new Vector2();
    public Vector2 topLeftPosition = new Vector2();
    public Vector2 topRightPosition = new Vector2();
    public Vector2 bottomRightPosition = new Vector2();

    public MenuClouds()
    {
        layout();
    }

    public void draw(Batch batch)
    {
        topLeftCloud.draw(batch);
        bottomLeftCloud.draw(batch);
        topRightCloud.draw(batch);
        bottomRightCloud.draw(batch);
        // The centre cloud is drawn last, so it covers any corner cloud it overlaps.
        centerCloud.draw(batch);
    }

    private void layout()
    {
        topLeftCloud = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-cloud-left-top-corner");
        bottomLeftCloud = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-cloud-left-bot-corner");
        topRightCloud = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-cloud-right-top-corner");
        bottomRightCloud = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-cloud-right-bot-corner");
        centerCloud = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-clouds-center");

        // The corner clouds are placed from BoomkiScaleUtils values. The centre cloud uses the raw
        // screen size instead: x = (screenWidth - getWidth()) * 0.5, so a 1080 screen and
        // getWidth() of 480 give 300.
        topLeftCloud.setPosition(0, BoomkiScaleUtils.scaleHeight(0.99f) - topLeftCloud.getHeight());
        // The bottom corners sit at y = 0, and the right corners are pushed in by their own width,
        // so a scaled width of 1080 and a cloud 300 wide give x = 780.
        bottomLeftCloud.setPosition(0, 0);
        topRightCloud.setPosition(BoomkiScaleUtils.scaleWidth(1f) - topRightCloud.getWidth(), BoomkiScaleUtils.scaleHeight(1f) - topRightCloud.getHeight());
        bottomRightCloud.setPosition(BoomkiScaleUtils.scaleWidth(1f) - bottomRightCloud.getWidth(), 0);
        centerCloud.setPosition((ScreenSize.getScreenWidth() - centerCloud.getWidth()) * 0.5f, (ScreenSize.getScreenHeight() - centerCloud.getHeight()) * 0.5f);

        // These are value copies of the positions just set, not links to the sprites.
        centerPosition.x = centerCloud.getX();
        centerPosition.y = centerCloud.getY();
        topLeftPosition.x = topLeftCloud.getX();
        topLeftPosition.y = topLeftCloud.getY();
        bottomLeftPosition.x = bottomLeftCloud.getX();
        bottomLeftPosition.y = bottomLeftCloud.getY();
        topRightPosition.x = topRightCloud.getX();
        topRightPosition.y = topRightCloud.getY();
        bottomRightPosition.x = bottomRightCloud.getX();
        bottomRightPosition.y = bottomRightCloud.getY();
    }

}
