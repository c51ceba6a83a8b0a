package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.effects.MainMenuAnimation;
import com.meldelin.mlekoduszki.seeders.MainMenuStateRendererSeeder;
import com.meldelin.nimm2.megaapp.Fonts;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.states.AppRenderer;

import unnamed.ScoreLabel;
import unnamed.SeederBinding;

@SeederBinding(MainMenuStateRendererSeeder.class)
public class MainMenuStateRenderer extends AppRenderer<MainMenuState> {
    public k menuBackground;
    public k menuClouds;
    public k menuLogo;
    public k menuBricks;
    public k menuGhost;
    public k menuHand;
    public k menuStars;
    public k menuPlayer;
    public k menuButtons; 
    public k menuOverlay;
    public k menuFrame;

    public ScoreLabel bestScoreLabel;

    public MainMenuStateRenderer(MainMenuState state) {
        super(state);

        new MainMenuAnimation(this).play();

        // The label width is 0.65 of Gdx.graphics.c() divided by the texture's B(). For example,
        // 1000 and 500 give 1.3.
        float width = (Gdx.graphics.c() * 0.65f) / MlekoduszkiAssets.bestScoreTexture.B();
        bestScoreLabel = new ScoreLabel(ModuleIdent.MLEKODUSZKI, new o(MlekoduszkiAssets.bestScoreTexture),
            Fonts.scoreFont, new Vector2(Gdx.graphics.c() * 0.5f, 0), width);
            // When the best score is not above zero, the label keeps its default text and layout.
            if(bestScoreLabel.score > 0) {
                bestScoreLabel.text = "NAJLEPSZY WYNIK: " + bestScoreLabel.score;
                bestScoreLabel.alignment = 1;
                bestScoreLabel.wrapWidth = bestScoreLabel.background.L();
                bestScoreLabel.textPosition.set(bestScoreLabel.background.M(), bestScoreLabel.background.E() * 0.57f);
            }
    }
    
    @Override
    public void render(a batch) {
        // Back to front, with bestScoreLabel drawn last so it sits on top.
        batch.begin();
        batch.a(770, 771);
        menuBackground.a(batch);
        menuClouds.a(batch);
        menuButtons.a(batch);
        menuBricks.a(batch);
        menuLogo.a(batch);
        menuFrame.a(batch);
        menuPlayer.a(batch);        
        menuGhost.a(batch);
        menuHand.a(batch);
        menuStars.a(batch);
        menuOverlay.a(batch);
        bestScoreLabel.draw(batch);
        batch.end();
    }

    @Override
    public void resize2(int width, int height) {}

    @Override
    public void dispose() {}
}
