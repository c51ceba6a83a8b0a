/*
 * Lays out and draws the top strip: a tiled background across the full screen width, two logos on
 * the left, home and sound buttons on the right, and a score bar with a label and the current
 * GameData.score. The constructor does all placement once, including resolving any overlap between
 * the score bar and the second logo. draw renders everything and redraws the score text, but
 * recomputes its layout only when the score has changed. dispose releases the font.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.TiledSprite;

import unnamed.FontManager;
import unnamed.Renderable;
import unnamed.ScaleUtils;
import unnamed.SpriteFactory;

public class TopBar implements Renderable, Disposable {

    public TiledSprite topBackground;
    public Sprite nimm2Logo;
    public Sprite appLogo;
    public Sprite soundButton;
    public Sprite homeButton;

    public Sprite scoreBar;
    public Sprite scoreLabel;
    public BitmapFont font;
    /**
     * Starts at -1 so the first updateScoreText always lays out the text.
     */
    private int lastScore;
    public com.badlogic.gdx.graphics.g2d.GlyphLayout glyphLayout;

    public Vector2 scorePosition;

    public TopBar(){


        Sprite background = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "belka_top");
        // Spans the whole screen width, with its top edge at ScaleUtils.scaleY(1) and its height
        // taken from the region scaled by the resource scale.
        topBackground = new TiledSprite(background, 0, ScaleUtils.scaleY(1) - background.getHeight(), com.badlogic.gdx.Gdx.graphics.getWidth(), background.getRegionHeight()
       * MlekoduszkiAssets.getResourceScale());

        // On a screen 1080 wide this is 21.6. It sets the left logo's margin, the sound button's
        // right margin and the widening used in the overlap test.
        float padding = topBackground.getWidth()*0.02f;

        nimm2Logo = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_nimm2_logo");
        nimm2Logo.setPosition(padding, topBackground.getY() + (topBackground.getHeight() - nimm2Logo.getHeight())*0.5f);

        appLogo = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_app_logo");
        appLogo.setPosition(nimm2Logo.getX() + nimm2Logo.getWidth() + topBackground.getWidth()*0.016f, topBackground.getY() + (topBackground.getHeight() - appLogo.getHeight())*0.5f);

        // The sound button's image reflects the sound setting only at construction.
        if(GameData.isSoundOn()){
            soundButton = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_btn_sound");
        } else {
            soundButton = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_btn_sound_off");
        }

        // The sound button sits padding away from the right edge of the screen. The home button is
        // placed 1.2 times soundButton.getWidth() to the left of it.
        soundButton.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth() - soundButton.getWidth() - padding,
                topBackground.getY() + (topBackground.getHeight() - soundButton.getHeight())*0.5f);

        homeButton = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_btn_home");
        homeButton.setPosition(soundButton.getX() - soundButton.getWidth()*1.2f, soundButton.getY());

        scoreBar = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_score_bar");
        // Starts at 48% of the spare width, just left of center.
        scoreBar.setPosition((topBackground.getWidth() - scoreBar.getWidth())*0.48f, topBackground.getY() + (topBackground.getHeight() - scoreBar.getHeight())*0.5f);

        Rectangle bounds = scoreBar.getBoundingRectangle();
        // The test rectangle is stretched 2 * padding to the left only, because x moves left and
        // the width grows by the same amount, so the right edge stays put. The score bar therefore
        // counts as clashing when it comes within that gap of the app logo.
        bounds.x -= 2*padding;
        bounds.width += 2*padding;
        if(appLogo.getBoundingRectangle().overlaps(bounds)){// score bar collides with the app logo
            // On a clash, the score bar's midpoint moves to halfway between appLogo.getX() +
            // appLogo.getWidth() and homeButton.getX().
            scoreBar.setX(appLogo.getX() + appLogo.getWidth() + (homeButton.getX() - (appLogo.getX() + appLogo.getWidth()))*0.5f -scoreBar.getWidth()*0.5f);
            // If centering still overlaps the logo, the logo is dropped (draw skips a null
            // appLogo) and the bar is centered in the wider gap between the first logo and the
            // home button.
            if(appLogo.getBoundingRectangle().overlaps(scoreBar.getBoundingRectangle())){// still colliding: hide the app logo
                appLogo = null;
                scoreBar.setX(nimm2Logo.getX() + nimm2Logo.getWidth() + (homeButton.getX() - (nimm2Logo.getX() + nimm2Logo.getWidth()))*0.5f -scoreBar.getWidth()*0.5f);

            }
        }

        scoreLabel = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_twojwynik");
        // The label sits 8% of the bar's width in from the bar's left edge, centered vertically.
        scoreLabel.setPosition(scoreBar.getX() + scoreBar.getWidth()*0.08f, scoreBar.getY() + (scoreBar.getHeight() - scoreLabel.getHeight())*0.5f);


        // Font size is 1.5 times scoreLabel.getHeight(), so the text scales with the label art.
        font = FontManager.getFont("brady",
                Color.WHITE, scoreLabel.getHeight()*1.5f);


        lastScore = -1;
        glyphLayout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
        scorePosition = new Vector2();
        updateScoreText();
    }


    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {

        topBackground.draw(batch);
        nimm2Logo.draw(batch);
        if(appLogo != null)
            appLogo.draw(batch);

        scoreBar.draw(batch);
        scoreLabel.draw(batch);

        // This runs every frame but re-measures only when the score has changed.
        updateScoreText();

        font.draw(batch, "" + GameData.score, scorePosition.x, scorePosition.y);

        homeButton.draw(batch);
        soundButton.draw(batch);
    }

    @Override
    public void dispose() {
        font.dispose();
    }

    public void updateScoreText(){
        if (lastScore != GameData.score) {
            lastScore = GameData.score;
            glyphLayout.setText(font, "" + GameData.score);
            // The number is centered in a slot 48% of the score bar's width that starts at the
            // label's right edge. With a bar 500 wide and text 40 wide, it begins (240 - 40) * 0.5
            // = 100 past the label.
            scorePosition.x = scoreLabel.getX() + scoreLabel.getWidth() +
                    (scoreBar.getWidth()*0.48f - glyphLayout.width)*0.5f;

            // BitmapFont.draw treats y as the top of the text, so adding 0.7 of the text height to
            // the strip's middle places the text around that middle.
            scorePosition.y = topBackground.getY() + topBackground.getHeight() * 0.5f + glyphLayout.height * 0.7f;
        }
    }
}
