package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.m;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.TiledSprite;

import unnamed.FontManager;
import unnamed.Renderable;
import unnamed.ScaleUtils;
import unnamed.SpriteFactory;

/**
 * Top HUD strip. Logos sit on the left, home and sound buttons on the right, and the score bar
 * between them. It owns the font, which is released in dispose.
 */
public class TopBar implements Renderable, m {

    public TiledSprite topBackground;
    public k nimm2Logo;
    public k appLogo;
    public k soundButton;
    public k homeButton;

    public k scoreBar;
    public k scoreLabel;
    public BitmapFont font;
    private int lastScore;
    public com.badlogic.gdx.graphics.g2d.c glyphLayout;

    public Vector2 scorePosition;

    public TopBar(){


        k background = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "belka_top");
        topBackground = new TiledSprite(background, 0, ScaleUtils.scaleY(1) - background.E(), com.badlogic.gdx.d.b.c(), background.s()
       * MlekoduszkiAssets.getResourceScale());

        // Padding is 2% of the strip width, for example 20 for a width of 1000.
        float padding = topBackground.getWidth()*0.02f;

        nimm2Logo = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_nimm2_logo");
        nimm2Logo.b(padding, topBackground.getY() + (topBackground.getHeight() - nimm2Logo.E())*0.5f);

        appLogo = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_app_logo");
        appLogo.b(nimm2Logo.M() + nimm2Logo.L() + topBackground.getWidth()*0.016f, topBackground.getY() + (topBackground.getHeight() - appLogo.E())*0.5f);

        if(GameData.isSoundOn()){
            soundButton = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_btn_sound");
        } else {
            soundButton = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_btn_sound_off");
        }

        // The sound button sits padding away from the right edge of the screen. The home button is
        // placed 1.2 times soundButton.L() to the left of it.
        soundButton.b(com.badlogic.gdx.d.b.c() - soundButton.L() - padding,
                topBackground.getY() + (topBackground.getHeight() - soundButton.E())*0.5f);

        homeButton = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_btn_home");
        homeButton.b(soundButton.M() - soundButton.L()*1.2f, soundButton.N());

        scoreBar = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_score_bar");
        scoreBar.b((topBackground.getWidth() - scoreBar.L())*0.48f, topBackground.getY() + (topBackground.getHeight() - scoreBar.E())*0.5f);

        Rectangle bounds = scoreBar.D();
        // The test area grows by 2*padding on the left side only; the right edge stays where it
        // was.
        bounds.x -= 2*padding;
        bounds.width += 2*padding;
        if(appLogo.D().overlaps(bounds)){// score bar collides with the app logo
            // On a clash, the score bar's midpoint moves to halfway between appLogo.M() +
            // appLogo.L() and homeButton.M().
            scoreBar.h(appLogo.M() + appLogo.L() + (homeButton.M() - (appLogo.M() + appLogo.L()))*0.5f -scoreBar.L()*0.5f);
            // The second test uses the score bar without the extra margin. If it still overlaps,
            // appLogo is dropped for good, draw skips it, and the bar is recentred after nimm2Logo
            // instead.
            if(appLogo.D().overlaps(scoreBar.D())){// still colliding: hide the app logo
                appLogo = null;
                scoreBar.h(nimm2Logo.M() + nimm2Logo.L() + (homeButton.M() - (nimm2Logo.M() + nimm2Logo.L()))*0.5f -scoreBar.L()*0.5f);

            }
        }

        scoreLabel = SpriteFactory.createSprite(MlekoduszkiAssets.texture1Atlas, "game_twojwynik");
        scoreLabel.b(scoreBar.M() + scoreBar.L()*0.08f, scoreBar.N() + (scoreBar.E() - scoreLabel.E())*0.5f);


        // Font size is 1.5 times scoreLabel.E(), so the text scales with the label art.
        font = FontManager.getFont("brady",
                Color.WHITE, scoreLabel.E()*1.5f);


        // Starting at -1 makes the first updateScoreText lay out the text, unless GameData.score
        // is itself -1.
        lastScore = -1;
        glyphLayout = new com.badlogic.gdx.graphics.g2d.c();
        scorePosition = new Vector2();
        updateScoreText();
    }


    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.a batch) {

        topBackground.draw(batch);
        nimm2Logo.a(batch);
        if(appLogo != null)
            appLogo.a(batch);

        scoreBar.a(batch);
        scoreLabel.a(batch);

        // Runs every frame, but re-measures and moves the text only when GameData.score has
        // changed.
        updateScoreText();

        font.draw(batch, "" + GameData.score, scorePosition.x, scorePosition.y);

        homeButton.a(batch);
        soundButton.a(batch);
    }

    @Override
    public void dispose() {
        // The font is released here, so draw must not be called after dispose.
        font.dispose();
    }

    public void updateScoreText(){
        if (lastScore != GameData.score) {
            lastScore = GameData.score;
            glyphLayout.a(font, "" + GameData.score);
            scorePosition.x = scoreLabel.M() + scoreLabel.L() +
                    (scoreBar.L()*0.48f - glyphLayout.b)*0.5f;

            scorePosition.y = topBackground.getY() + topBackground.getHeight() * 0.5f + glyphLayout.c * 0.7f;
        }
    }
}
