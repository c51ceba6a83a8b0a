/*
 * Lays out and draws the main menu: play, rules and sound buttons over a scene background, plus a
 * best-score board when a score above zero is stored. The constructor creates the background
 * before layoutWidgets because the play button is placed under the background's app logo. All
 * positions are computed once from the screen size and the fit scale.
 */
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
import unnamed.FitScaleUtils;
import unnamed.SceneBackground;
import unnamed.ScoreStorage;
import unnamed.SpriteFactory2;

public class MenuRenderer extends AppRenderer<MenuState> {

  public Sprite playButton;
  public Sprite rulesButton;
  public Sprite bestScoreBoard;
  public Sprite bestScoreLabel;
  public SceneBackground background;
  public BitmapFont bestScoreFont;
  public GlyphLayout bestScoreValue;
  /**
   * Holds where the best-score number is drawn, filled in by layoutWidgets only when a board is
   * shown.
   */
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
    playButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "btn_play", FitScaleUtils.getFitScale());
    // The play button's top edge touches the bottom of the app logo.
    playButton.setY(background.appLogo.getY() - playButton.getHeight());

    rulesButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "btn_zasady", FitScaleUtils.getFitScale());
    soundButton = SpriteFactory2.createSprite(HappiesAssets.screensAtlas,
        SoundManager.isSoundOn() ? "btn_sound" : "btn_sound_off", FitScaleUtils.getFitScale());

    // Both buttons are centred vertically at 10% of the screen height.
    rulesButton.setY(Gdx.graphics.getHeight() * 0.1f - rulesButton.getHeight() * 0.5f);
    soundButton.setY(Gdx.graphics.getHeight() * 0.1f - soundButton.getHeight() * 0.5f);
    // gap is 10% of the rules width, and span is both widths plus gap. E.g. widths 200 and 100
    // give gap 20 and span 320, and with Gdx.graphics.getWidth() 1000 the x values are 240 and 610.
    float gap = rulesButton.getWidth() * 0.1f;
    float span = rulesButton.getWidth() + soundButton.getWidth() + gap;
    rulesButton.setX(Gdx.graphics.getWidth() * 0.5f - span * 0.5f - rulesButton.getWidth() * 0.5f);

    soundButton.setX(Gdx.graphics.getWidth() * 0.5f + span * 0.5f - soundButton.getWidth() * 0.5f);

    // Using 0.465 instead of 0.5 shifts the button right of centre: width 200 on a 1000-wide
    // screen gives x 407 rather than 400.
    playButton.setX(
        Gdx.graphics.getWidth() * 0.5f - playButton.getWidth() * 0.465f
    );

    // check and position highscore board
    int v = ScoreStorage.getHighScore(ModuleIdent.HAPPIES);
    if (v == 0) {
      // When the stored high score is zero, the best score from MegaAppScores is used if it is
      // positive; otherwise v stays 0.
      v = Math.max(v, MegaAppScores.getBestScore());
    }
    // At zero no board is built, so the board, label, font and layout stay null, and render draws
    // them only when bestScoreBoard is set.
    if (v > 0) {
      bestScoreBoard = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "menu_bestscore_board", FitScaleUtils.getFitScale());
      // The board's right edge sits at 97% of the screen width, and its centre lines up with the
      // rules button's centre.
      bestScoreBoard.setPosition(
          Gdx.graphics.getWidth() * 0.97f - bestScoreBoard.getWidth(),
          rulesButton.getY() + rulesButton.getHeight() * 0.5f - bestScoreBoard.getHeight() * 0.5f
      );

      bestScoreLabel = SpriteFactory2.createSprite(HappiesAssets.screensAtlas, "txt_menu_bestscore", FitScaleUtils.getFitScale());
      // The font height is 48% of the board height.
      bestScoreFont = FontManager.getFont("riffic", Color.WHITE, bestScoreBoard.getHeight() * 0.48f);
      bestScoreValue = new GlyphLayout(bestScoreFont, " " + (v));
      float mixedWidth = bestScoreLabel.getWidth() + bestScoreValue.width;
      // Label and number are centred as one group: board x 600 and width 300 with widths 150 and
      // 90 give a group of 240, label x 630 and number x 780.
      bestScoreLabel.setX(bestScoreBoard.getX() + (bestScoreBoard.getWidth() - mixedWidth) * 0.5f);
      bestScoreTextPosition.x = bestScoreLabel.getX() + bestScoreLabel.getWidth();
      bestScoreLabel.setY(bestScoreBoard.getY() + bestScoreBoard.getHeight() * 0.30f);
      // The number's y is 33% of the board height plus the layout height above the board's bottom.
      bestScoreTextPosition.y = bestScoreBoard.getY() + bestScoreBoard.getHeight() * 0.33f + bestScoreValue.height;
    }
  }

  @Override
  public void render(Batch batch) {
    batch.setProjectionMatrix(this.camera.combined);
    batch.begin();
    background.draw(batch);
    if (bestScoreBoard != null) {
      bestScoreBoard.draw(batch);
      bestScoreLabel.draw(batch);

      // The score text is drawn under a different blend function than the sprites, and the sprite
      // one is restored before the buttons.
      batch.setBlendFunction(770, 771);
      bestScoreFont.draw(batch, bestScoreValue, bestScoreTextPosition.x, bestScoreTextPosition.y);
      batch.setBlendFunction(1, 771);
    }
    rulesButton.draw(batch);
    soundButton.draw(batch);
    playButton.draw(batch);
    batch.end();

    // After end the batch is left with the text blend function set for whatever draws next.
    batch.setBlendFunction(770, 771);
  }

  @Override
  public void resize2(int screenWidth, int screenHeight) {

  }

  @Override
  public void dispose() {

  }
}
