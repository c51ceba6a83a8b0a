/*
 * Draws the main menu as a fixed stack of sprites plus a best-score label. The constructor starts
 * the menu animation and builds the label at half the screen width. When the stored best score is
 * positive, it also sets the label's text, alignment, wrap width and text position. render draws
 * the sprites in layering order with the label on top.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.effects.MainMenuAnimation;
import com.meldelin.mlekoduszki.seeders.MainMenuStateRendererSeeder;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.states.AppRenderer;

import unnamed.ScoreLabel;
import unnamed.RendererSeederBinding;

@RendererSeederBinding(MainMenuStateRendererSeeder.class)
public class MainMenuStateRenderer extends AppRenderer<MainMenuState> {
    public Sprite menuBackground;
    public Sprite menuClouds;
    public Sprite menuLogo;
    public Sprite menuBricks;
    public Sprite menuGhost;
    public Sprite menuHand;
    public Sprite menuStars;
    public Sprite menuPlayer;
    public Sprite menuButtons; 
    public Sprite menuOverlay;
    public Sprite menuFrame;

    public ScoreLabel bestScoreLabel;

    public MainMenuStateRenderer(MainMenuState state) {
        super(state);

        new MainMenuAnimation(this).play();

        // The label width is 0.65 of Gdx.graphics.getWidth() divided by the texture's getWidth().
        // For example, 1000 and 500 give 1.3.
        float width = (Gdx.graphics.getWidth() * 0.65f) / MlekoduszkiAssets.bestScoreTexture.getWidth();
        bestScoreLabel = new ScoreLabel(ModuleIdent.MLEKODUSZKI, new TextureRegion(MlekoduszkiAssets.bestScoreTexture),
            MegaAppAssets.scoreFont, new Vector2(Gdx.graphics.getWidth() * 0.5f, 0), width);
            // A score of zero or less leaves the label's text and text position as the ScoreLabel
            // constructor set them.
            if(bestScoreLabel.score > 0) {
                bestScoreLabel.text = "NAJLEPSZY WYNIK: " + bestScoreLabel.score;
                bestScoreLabel.alignment = 1;
                // Alignment 1 with a wrap width equal to the background width centers the text
                // across the background. The text sits at 0.57 of the background's height.
                bestScoreLabel.wrapWidth = bestScoreLabel.background.getWidth();
                bestScoreLabel.textPosition.set(bestScoreLabel.background.getX(), bestScoreLabel.background.getHeight() * 0.57f);
            }
    }
    
    @Override
    public void render(Batch batch) {
        batch.begin();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Later draws cover earlier ones, so the overlay and then the best-score label form the
        // top layers.
        menuBackground.draw(batch);
        menuClouds.draw(batch);
        menuButtons.draw(batch);
        menuBricks.draw(batch);
        menuLogo.draw(batch);
        menuFrame.draw(batch);
        menuPlayer.draw(batch);        
        menuGhost.draw(batch);
        menuHand.draw(batch);
        menuStars.draw(batch);
        menuOverlay.draw(batch);
        bestScoreLabel.draw(batch);
        batch.end();
    }

    @Override
    public void resize2(int width, int height) {}

    @Override
    public void dispose() {}
}
