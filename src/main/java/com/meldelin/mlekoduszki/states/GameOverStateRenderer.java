/*
 * Draws the game-over screen: a fixed stack of sprites, the fade effect, the message sprite chosen
 * by the controller, the final score in a recoloured font, and the shared transition rectangle on
 * top. The constructor measures the score text once to center it and starts the game-over
 * animation. render draws messageSprite every frame, so the controller must assign it before the
 * first render.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.effects.GameOverAnimation;
import com.meldelin.mlekoduszki.effects.GameOverEffect;
import com.meldelin.mlekoduszki.models.WhiteRect;
import com.meldelin.mlekoduszki.seeders.GameOverStateRendererSeeder;

import my.altenor.states.AppRenderer;

import unnamed.FontManager;
import unnamed.RendererSeederBinding;

@RendererSeederBinding(GameOverStateRendererSeeder.class)
public class GameOverStateRenderer extends AppRenderer<GameOverState> {
    public Sprite gameOverBackground;
    public Sprite gameOverLogo;
    public Sprite gameOverFrame;
    public Sprite gameOverGhost;
    public Sprite gameOverHand;
    public Sprite gameOverStars;
    public Sprite gameOverBricks;
    public Sprite messageSprite;
    public Sprite gameOverPlayer;
    public Sprite gameOverButtons;
    public Sprite gameOverScore;    
    public Sprite gameOverOverlay;

    public GameOverEffect fadeEffect = GameOverEffect.getInstance();
    /**
     * The font size is 0.4 of gameOverBricks.getHeight(), so gameOverBricks must already be set when field
     * initializers run.
     */
    public BitmapFont scoreFont = FontManager.getFont("brady", Color.WHITE, gameOverBricks.getHeight() * 0.4f);
    public Vector2 textPosition;

    public GameOverStateRenderer(GameOverState state) {
        super(state);

        // Overrides the white requested from FontManager with these RGBA values, so every later
        // draw uses this colour.
        scoreFont.setColor(1, 0.91764705882f, 0.00392156862f, 1);
        GlyphLayout glyphLayout = new GlyphLayout();
        // The score string is measured once, and render draws the same string at this fixed
        // position. For a screen width of 720 and a text width of 120, x becomes (720 - 120) * 0.5
        // = 300.
        glyphLayout.setText(scoreFont, GameData.score + "");
        
        // center the score text horizontally
        textPosition = new Vector2((Gdx.graphics.getWidth() - glyphLayout.width) * 0.5f, gameOverBricks.getY() + gameOverBricks.getHeight() * 0.48f);
        
        new GameOverAnimation(this).play();
    }
    
    @Override
    public void render(Batch batch) {
        batch.begin();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Draw order sets the layering: later sprites cover earlier ones. The fade effect
        // therefore sits between the hand and the frame, and the overlay covers the score text.
        gameOverBackground.draw(batch);
        gameOverPlayer.draw(batch);
        gameOverButtons.draw(batch);
        gameOverScore.draw(batch);
        gameOverGhost.draw(batch);
        gameOverHand.draw(batch);
        fadeEffect.draw(batch);
        gameOverFrame.draw(batch);
        gameOverLogo.draw(batch);
        gameOverBricks.draw(batch);
        messageSprite.draw(batch);
        scoreFont.draw(batch, GameData.score + "", textPosition.x, textPosition.y);
        gameOverOverlay.draw(batch);
        // The flush sends the queued sprites to GL before the shape renderer draws the transition
        // rectangle over them. The batch ends only after that.
        batch.flush();
        WhiteRect transitionRect = GameplayStateRenderer.transitionRect;
        if(transitionRect != null) {
            transitionRect.draw(shapeRenderer);
        }
        batch.end();
    }

    @Override
    public void resize2(int width, int height) {}
    
    @Override
    public void dispose() {
        fadeEffect.dispose();
        scoreFont.dispose();
    }
}
