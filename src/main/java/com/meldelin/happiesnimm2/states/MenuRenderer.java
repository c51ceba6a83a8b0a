package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.SoundManager;
import my.altenor.states.AppRenderer;

import unnamed.FontManager;
import unnamed.ScaleUtils4;
import unnamed.SceneBackground;
import unnamed.ScoreStorage;
import unnamed.SpriteFactory2;

/**
 * Main menu with play, rules and sound buttons. The best-score board exists only when a positive
 * score is found.
 */
public class MenuRenderer extends AppRenderer<MenuState> {

  public Sprite playButton;
  public Sprite rulesButton;
  public Sprite bestScoreBoard;
  public Sprite bestScoreLabel;
  public SceneBackground background;
  public BitmapFont bestScoreFont;
  public GlyphLayout bestScoreValue;
  public Vector2 bestScoreTextPosition = new Vector2();
  /**
   * UI sound button
   */
  public Sprite soundButton;

  public MenuRenderer(MenuState state) {
    super(state);
    background = new SceneBackground();
    layoutWidgets();
  }

  private void layoutWidgets() {
    playButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "btn_play", ScaleUtils4.getFitScale());
    // Requires background.appLogo to be non-null, since the play button's y is taken from it.
    playButton.i(background.appLogo.N() - playButton.E());

    rulesButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "btn_zasady", ScaleUtils4.getFitScale());
    soundButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas,
        SoundManager.isSoundOn() ? "btn_sound" : "btn_sound_off", ScaleUtils4.getFitScale());

    rulesButton.i(Gdx.graphics.a() * 0.1f - rulesButton.E() * 0.5f);
    soundButton.i(Gdx.graphics.a() * 0.1f - soundButton.E() * 0.5f);
    // gap is 10% of the rules width, and span is both widths plus gap. E.g. widths 200 and 100
    // give gap 20 and span 320, and with c() 1000 the x values are 240 and 610.
    float gap = rulesButton.L() * 0.1f;
    float span = rulesButton.L() + soundButton.L() + gap;
    rulesButton.h(Gdx.graphics.c() * 0.5f - span * 0.5f - rulesButton.L() * 0.5f);

    soundButton.h(Gdx.graphics.c() * 0.5f + span * 0.5f - soundButton.L() * 0.5f);

    playButton.h(
        Gdx.graphics.c() * 0.5f - playButton.L() * 0.465f
    );

    // check and position highscore board
    int v = ScoreStorage.getHighScore(ModuleIdent.HAPPIES);
    // The stored high score wins. MegaAppScores is consulted only when it is exactly zero, and a
    // negative stored value hides the board.
    if (v == 0) {
      v = Math.max(v, MegaAppScores.getBestScore());
    }
    if (v > 0) {
      bestScoreBoard = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "menu_bestscore_board", ScaleUtils4.getFitScale());
      bestScoreBoard.b(
          Gdx.graphics.c() * 0.97f - bestScoreBoard.L(),
          rulesButton.N() + rulesButton.E() * 0.5f - bestScoreBoard.E() * 0.5f
      );

      bestScoreLabel = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "txt_menu_bestscore", ScaleUtils4.getFitScale());
      bestScoreFont = FontManager.getFont("riffic", Color.WHITE, bestScoreBoard.E() * 0.48f);
      // The leading space separates value from label and is measured by GlyphLayout, so mixedWidth
      // includes it.
      bestScoreValue = new GlyphLayout(bestScoreFont, " " + (v));
      float mixedWidth = bestScoreLabel.L() + bestScoreValue.width;
      // Centers the label and value together on the board.
      bestScoreLabel.h(bestScoreBoard.M() + (bestScoreBoard.L() - mixedWidth) * 0.5f);
      bestScoreTextPosition.x = bestScoreLabel.M() + bestScoreLabel.L();
      bestScoreLabel.i(bestScoreBoard.N() + bestScoreBoard.E() * 0.30f);
      bestScoreTextPosition.y = bestScoreBoard.N() + bestScoreBoard.E() * 0.33f + bestScoreValue.height;
    }
  }

  @Override
  public void render(Batch batch) {
    batch.b(this.camera.f);
    batch.begin();
    background.draw(batch);
    // bestScoreLabel, bestScoreFont and bestScoreValue are set only together with bestScoreBoard,
    // so this one check covers all four.
    if (bestScoreBoard != null) {
      bestScoreBoard.a(batch);
      bestScoreLabel.a(batch);

      batch.a(770, 771);
      bestScoreFont.draw(batch, bestScoreValue, bestScoreTextPosition.x, bestScoreTextPosition.y);
      batch.a(1, 771);
    }
    rulesButton.a(batch);
    soundButton.a(batch);
    playButton.a(batch);
    batch.end();

    batch.a(770, 771);
  }

  @Override
  public void resize2(int screenWidth, int screenHeight) {

  }

  @Override
  public void dispose() {

  }
}
