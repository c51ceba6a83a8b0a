package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.ScoreManager;
import com.meldelin.boomki.effects.MainMenuAnimator;
import com.meldelin.boomki.models.MenuClouds;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.TweenManagerHolder;
import my.altenor.states.AppRenderer;

import unnamed.FontManager;
import unnamed.BoomkiScaleUtils;
import unnamed.ScoreLabel;
import unnamed.ScreenSize;
import unnamed.BoomkiSpriteFactory;

/**
 * Builds and places every menu sprite once, in the constructor; render only draws them.
 */
public class MainMenuStateRenderer extends AppRenderer<MainMenuState>
{
  private boolean rendered = false;
  private OnRenderListener renderListener;

  /** Rysowane elementy menu */
  public Sprite boomek, packshots, logo, background, playButton, rulesButton,
      soundButton;
  public ScoreLabel bestScoreLabel;
  public MenuClouds clouds;
  private OnEnterAnimationEndListener enterAnimationEndListener;

  /**
   * Order matters: the play button is placed from boomek, the rules row from the play button, and
   * avoidOverlap reads packshots and rulesButton, so each step needs the ones before it.
   */
  public MainMenuStateRenderer(MainMenuState state)
  {
    super(state);
    createBackground();
    createClouds();
    createPackshots();
    createLogo();
    createBoomek();
    createPlayButton();
    createMenuButtons();
    avoidOverlap();
    // The same factor scales the label and, times 0.55, its font; e.g. 800 * 0.65 / 400 gives 1.3.
    float titleScale = Gdx.graphics.getWidth() * 0.65f / Assets.bestScoreTexture.getWidth();
    bestScoreLabel = new ScoreLabel(
        ModuleIdent.BOOMKI,
        new TextureRegion(Assets.bestScoreTexture),
        FontManager.getFont("dosis-180px",
            Color.WHITE,
            Assets.bestScoreTexture.getHeight() * titleScale * 0.55f),
        new Vector2(Gdx.graphics.getWidth() * 0.5f, 0),
        titleScale);

    // With a score of zero or less, the text and packshots keep the layout from createPackshots
    // and avoidOverlap.
    if (bestScoreLabel.score > 0)
    {
      bestScoreLabel.textPosition.set(bestScoreLabel.position.x + (bestScoreLabel.background.getWidth() * 0.19f),
          bestScoreLabel.background.getHeight() * 0.68f);
      packshots.setOriginCenter();
      packshots.setScale(0.8f);
      packshots.setY(packshots.getY() + packshots.getHeight() * 0.3f);
      packshots.setX((Gdx.graphics.getWidth() * 0.5f) - packshots.getWidth() * 0.5f);
    }

    // Runs last so every sprite and the best score label exist when the animator is handed this renderer.
    runIntro();
  }

  private void createClouds()
  {
    clouds = new MenuClouds();
  }

  /** @return listener wywolywany po zakonczeniu animacji wejscia */
  public OnEnterAnimationEndListener getEnterAnimationEndListener()
  {
    return enterAnimationEndListener;
  }

  private void createLogo()
  {
    logo = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-logo");
    logo.setPosition((ScreenSize.getScreenWidth() - logo.getWidth())
        * (0.5f),
        (BoomkiScaleUtils.scaleHeight(0.98f) - logo.getHeight()));
  }

  private void createPackshots()
  {
    packshots = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-packshots");
    packshots.setSize(packshots.getWidth() * 0.7f, packshots.getHeight() * 0.7f);
    packshots.setPosition((ScreenSize.getScreenWidth() - packshots.getWidth()) * 0.5f, 0);
  }

  private void runIntro()
  {
    MainMenuAnimator animator = new MainMenuAnimator(this, TweenManagerHolder.tweenManager);
    animator.animateEntry();
  }

  /** Przesuwa jedna z grafik, zeby uniknac kolizji */
  private void avoidOverlap()
  {
    // When packshots' getY() + getHeight() lies within one margin of rulesButton.getY() on either side,
    // packshots is moved so that sum becomes rulesButton.getY() minus the margin; larger gaps are
    // left as they are.
    Gdx.app.log("menu", "" + Math.abs(packshots.getY() + packshots.getHeight() - rulesButton.getY()));
    if (Math.abs(packshots.getY() + packshots.getHeight() - rulesButton.getY()) < BoomkiScaleUtils.scaleHeight(0.02f))
    {
      packshots
          .setY(rulesButton.getY() - packshots.getHeight() - BoomkiScaleUtils.scaleHeight(0.02f));
    }

  }

  @Override
  public void dispose()
  {
  }

  private void createBackground()
  {
    TextureRegion menuBgRegion = Assets.textureAtlas2.findRegion("menu-bg");
    background = new Sprite(menuBgRegion);
    background.setSize(menuBgRegion.getRegionWidth() * Assets.getScaleFactor(), menuBgRegion.getRegionHeight() * Assets.getScaleFactor());

    // Ustawiamy tlo tak, by bylo wysrodkowane i obcinalo sie rowno z obydwu stron
    float backgroundY = ScreenSize.getScreenHeight() - background.getHeight();
    // X stays 0 unless getWidth() exceeds the screen width; e.g. width 800 and getWidth() 1000 give -100,
    // trimming 100 on each side.
    float backgroundX = 0;
    if (background.getWidth() > ScreenSize.getScreenWidth())
    {
      // Jesli jest dluzszy od szerokosci ekranu, to wysrodkowywujemy
      backgroundX = -(background.getWidth() - ScreenSize.getScreenWidth()) * 0.5f;
    }
    // Y defaults to screen height minus getHeight(); when getHeight() is larger the difference is
    // halved, e.g. 480 and 600 give -60 instead of -120.
    if (background.getHeight() > ScreenSize.getScreenHeight())
    {
      backgroundY = (ScreenSize.getScreenHeight() - background.getHeight()) * 0.5f;
    }
    Gdx.app.log("renderer", "Background position: x=" + backgroundX + ", y=" + backgroundY);
    background.setPosition(backgroundX, backgroundY);
  }

  private void createBoomek()
  {
    boomek = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-boomek");
    boomek.setPosition(ScreenSize.getScreenWidth() * 0.53f - boomek.getWidth(),
        (ScreenSize.getScreenHeight() * 1.15f - boomek.getHeight()) * 0.5f);
    boomek.setOriginCenter();
  }

  private void createPlayButton()
  {
    if (logo == null)
      Gdx.app.error("menu renderer", "przed btnPlay, musisz stworzyc boomka");

    // Boomek must already exist, as its getY() and getHeight() are read below; the null check above does not
    // return.
    playButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-play-btn");
    playButton.setPosition((ScreenSize.getScreenWidth() - playButton.getWidth()) * 0.5f,
        boomek.getY() - playButton.getHeight() + boomek.getHeight() * 0.21f);
  }

  private void createMenuButtons()
  {
    if (logo == null)
      Gdx.app.error("menu renderer", "przed btnZasady, musisz stworzyc btnPlay");

    // playButton must already exist, as the rules row is placed from its getY(). The sound sprite
    // follows the setting at construction time only.
    rulesButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-zasady-btn");
    if (ScoreManager.isSoundEnabled())
    {
      soundButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-soundon-btn");
    }
    else
    {
      soundButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "btn-sound-off");
    }

    float gap = BoomkiScaleUtils.scaleWidth(0.08f);

    rulesButton.setSize(rulesButton.getWidth() * 0.8f, rulesButton.getHeight() * 0.8f);
    soundButton.setSize(soundButton.getWidth() * 0.8f, soundButton.getHeight() * 0.8f);

    // Scaling comes first because the row is centred on the scaled getWidth() values; e.g. screen 800,
    // getWidth() 200 and 100, gap 64 give x = 218.
    rulesButton
        .setPosition((ScreenSize.getScreenWidth() - (rulesButton.getWidth() + soundButton.getWidth() + gap)) * 0.5f,
            playButton.getY()
                - rulesButton.getHeight() - BoomkiScaleUtils.scaleHeight(0.02f));

    soundButton.setPosition(rulesButton.getX() + rulesButton.getWidth() + gap,
        rulesButton.getY() - soundButton.getHeight() * 0.03f);

  }

  @Override
  public void render(com.badlogic.gdx.graphics.g2d.Batch spriteBatch)
  {
    spriteBatch.begin();
    spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

    background.draw(spriteBatch);
    clouds.draw(spriteBatch);
    packshots.draw(spriteBatch);
    logo.draw(spriteBatch);
    boomek.draw(spriteBatch);
    playButton.draw(spriteBatch);
    rulesButton.draw(spriteBatch);
    soundButton.draw(spriteBatch);
    bestScoreLabel.draw(spriteBatch);

    spriteBatch.end();
    // The flag is set before the callback, so the listener fires at most once, after the first
    // finished frame.
    if (!rendered)
    {
      rendered = true;
      if (renderListener != null)
      {
        renderListener.onRender();
      }
    }
  }

  @Override
  public void resize2(int width, int height)
  {
  }

  public void setRenderListener(OnRenderListener listener)
  {
    renderListener = listener;
  }

  public void setEnterAnimationEndListener(OnEnterAnimationEndListener listener)
  {
    enterAnimationEndListener = listener;
  }

  public static abstract class OnRenderListener
  {
    public abstract void onRender();
  }

  /**
   * Not static, so each instance needs an enclosing renderer instance.
   */
  public abstract class OnEnterAnimationEndListener
  {
    public abstract void onEnterAnimationEnd();
  }

}
