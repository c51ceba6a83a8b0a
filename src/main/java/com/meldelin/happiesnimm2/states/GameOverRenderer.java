/*
 * Builds and draws the game-over screen: a centred scoreboard with a title, the score text, the
 * optional best score, two buttons and a logo over a scene background. The constructor lays out
 * the sprites, logs the game-over event and picks one of two branches: a new record plays a sound
 * and starts a particle burst over the scoreboard, otherwise a best-score line is prepared. The
 * effects array is shared with GameOverController, which updates and frees the effects, while this
 * class only draws and disposes them.
 */
package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.happiesnimm2.AnalyticsEvents;
import com.meldelin.happiesnimm2.HappiesAssets;

import my.altenor.states.AppRenderer;

import unnamed.FontManager;
import unnamed.GameOverEffectFactory;
import unnamed.GameProgress;
import unnamed.FitScaleUtils;
import unnamed.SceneBackground;
import unnamed.SpriteFactory2;

public class GameOverRenderer extends AppRenderer<GameOverState> {

  /**
   * Filled by emitParticles and emptied by GameOverController.update as effects complete.
   */
  public final Array<ParticleEffectPool.PooledEffect> effects = new Array<>();
  public Sprite scoreboardSprite;
  public Sprite logoSprite;
  public Sprite titleSprite;
  public Sprite againButton;
  public Sprite endButton;
  public Sprite overlaySprite;
  public SceneBackground background;
  public BitmapFont scoreFont;
  public String scoreText;
  public String bestScoreText;
  public Vector2 scorePosition;
  public BitmapFont bestScoreFont;

  public ParticleEffectPool particleEffect;

  public GameOverRenderer(GameOverState state) {
    super(state);
    background = new SceneBackground();
    // Layout must run first, because the font below takes scoreboardSprite.getHeight() times 0.12 as its
    // third argument (e.g. 500 gives 60).
    layoutWidgets();

    scoreFont = FontManager.getFont(
        "riffic",
        Color.WHITE, scoreboardSprite.getHeight() * 0.12f
    );

    background.appLogo = null; // hide the app logo
    scoreText = "PUNKTY: " + GameProgress.score;

    // The game-over event is logged on every visit; the highscore event only when isNewRecord() is
    // true.
    AnalyticsEvents.logGameOver(GameProgress.score);
    if (GameProgress.isNewRecord()) {
      AnalyticsEvents.logGameOverHighscore(GameProgress.score);
      HappiesAssets.SoundAssets.highscoreSound.play();
      // The burst is centred on the scoreboard, so layoutWidgets must already have placed it.
      emitParticles(scoreboardSprite.getBoundingRectangle());
    } else {
      // bestScoreText and bestScoreFont stay null unless this value is above zero, and render
      // checks the font before drawing the line.
      int value = GameProgress.getHappiness();
      if (value > 0) {
        bestScoreText = "NAJLEPSZY WYNIK: " + value;
        bestScoreFont = FontManager.getFont(
            "riffic",
            Color.WHITE, scoreboardSprite.getHeight() * 0.08f
        );
      }
    }
  }

  private void layoutWidgets() {
    scoreboardSprite = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "gameover_scoreboard", FitScaleUtils.getFitScale());
    // Centres the scoreboard vertically; the matching horizontal centring follows after the title
    // sprite is created.
    scoreboardSprite.setY(Gdx.graphics.getHeight() * 0.5f - scoreboardSprite.getHeight() * 0.5f);

    titleSprite = SpriteFactory2.createSprite(HappiesAssets.screensAtlas,
        GameProgress.isNewRecord() ? "txt_bestscore" : "txt_newscore",
        FitScaleUtils.getFitScale()
    );
    scoreboardSprite.setX(Gdx.graphics.getWidth() * 0.5f - scoreboardSprite.getWidth() * 0.5f);
    // Puts the title's centre at 71% of the scoreboard height: scoreboard y 100, height 500 and
    // title height 40 give 100 + 355 - 20 = 435.
    titleSprite.setY(scoreboardSprite.getY() + scoreboardSprite.getHeight() * 0.71f - titleSprite.getHeight() * 0.5f);
    titleSprite.setX(scoreboardSprite.getX() + (scoreboardSprite.getWidth() - titleSprite.getWidth()) * 0.5f);

    // x is the scoreboard's left edge because render centres the text across the scoreboard width
    // from there; y is 0.7 title heights below the title's bottom.
    scorePosition = new Vector2(
        scoreboardSprite.getX(),
        titleSprite.getY() - titleSprite.getHeight() * 0.7f
    );

    // Both buttons sit at the same height offset, at 37% and 63% along the scoreboard's getWidth() value.
    againButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "btn_again", FitScaleUtils.getFitScale(),
        new Vector2(
            scoreboardSprite.getX() + scoreboardSprite.getWidth() * 0.37f,
            scoreboardSprite.getY() + scoreboardSprite.getHeight() * 0.21f
        )
    );

    endButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "btn_end", FitScaleUtils.getFitScale(),
        new Vector2(
            scoreboardSprite.getX() + scoreboardSprite.getWidth() * 0.63f,
            scoreboardSprite.getY() + scoreboardSprite.getHeight() * 0.21f
        )
    );

    logoSprite = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "gameover_logo", FitScaleUtils.getFitScale());
    logoSprite.setX(Gdx.graphics.getWidth() * 0.5f - logoSprite.getWidth() * 0.5f);
    // The logo's bottom sits 29% of its own height below the scoreboard's top, so the rest of it
    // rises above the board.
    logoSprite.setY(scoreboardSprite.getY() + scoreboardSprite.getHeight() - logoSprite.getHeight() * 0.29f);

    // shrink the logo until it fits below the top edge
    while (logoSprite.getY() + logoSprite.getHeight() > Gdx.graphics.getHeight() * 0.99f) {
      // Each pass shrinks the logo by 1% and re-centres x; y is not changed, so the top edge drops
      // with the height until it is under 99% of the screen height.
      logoSprite.setSize(logoSprite.getWidth() * 0.99f, logoSprite.getHeight() * 0.99f);
      logoSprite.setX(Gdx.graphics.getWidth() * 0.5f - logoSprite.getWidth() * 0.5f);
    }
  }

  @Override
  public void render(Batch batch) {
    batch.setProjectionMatrix(camera.combined);
    batch.begin();
    background.draw(batch);
    if (effects.size > 0) {
      renderEffects(batch);
    }
    // The sprites and the text use two different blend functions; this one is set back before the
    // buttons and the logo are drawn.
    batch.setBlendFunction(1, 771);

    scoreboardSprite.draw(batch);
    titleSprite.draw(batch);

    // optional overlay
    if (overlaySprite != null) {
      overlaySprite.draw(batch);
    }

    // draw score value
    batch.setBlendFunction(770, 771);
    // halign 1 centers the text across a width equal to the scoreboard's getWidth(), starting at
    // scorePosition.x.
    scoreFont.draw(batch, scoreText, scorePosition.x, scorePosition.y, scoreboardSprite.getWidth(), 1, false);

    if (bestScoreFont != null) {
      // The best score is drawn 1.55 of its own line heights below the score line and centred
      // across the same width.
      bestScoreFont.draw(batch, bestScoreText, scorePosition.x, scorePosition.y - bestScoreFont.getLineHeight() * 1.55f, scoreboardSprite.getWidth(), 1, false);
    }

    batch.setBlendFunction(1, 771);

    againButton.draw(batch);
    endButton.draw(batch);
    logoSprite.draw(batch);
    batch.end();
  }

  /**
   * Draws the effects from the last to the first, so the ones added earlier are drawn on top.
   */
  protected void renderEffects(Batch batch) {
    final int size = effects.size;
    if (size == 0) return;

    for (int i = size - 1; i >= 0; i--) {
      effects.get(i).draw(batch);
    }
  }

  @Override
  public void dispose() {
    // Disposes every effect still in the array; effects already removed by the controller were
    // freed back to their pool there.
    for (int i = effects.size - 1; i >= 0; i--) {
      effects.get(i).dispose();
    }
  }

  protected void emitParticles(Rectangle rec) {
    // Each call builds a new pool from a fresh effect, with an initial capacity of 1 and a maximum
    // of 4 free effects.
    particleEffect = new ParticleEffectPool(GameOverEffectFactory.createGameOverEffect(),
        1, 4);
    final ParticleEffectPool.PooledEffect effect = particleEffect.obtain();
    effect.setPosition(rec.x + rec.width * 0.5f, rec.y + rec.height * 0.5f);
    // Scales the effect by the same fit scale as the sprites so it matches their size on any
    // screen.
    effect.scaleEffect(FitScaleUtils.getFitScale());
    effects.add(effect);
  }

  @Override
  public void resize2(int screenWidth, int screenHeight) {
  }
}
