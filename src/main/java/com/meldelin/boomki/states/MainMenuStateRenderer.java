package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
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
import unnamed.ScaleUtils3;
import unnamed.ScoreLabel;
import unnamed.ScreenSize;
import unnamed.SpriteFactory3;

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
  public ScoreLabel title;
  public MenuClouds model;
  private OnEnterAnimationEndListener enterAnimationEndListener;

  /**
   * Order matters: the play button is placed from boomek, the rules row from the play button, and
   * avoidOverlap reads packshots and rulesButton, so each step needs the ones before it.
   */
  public MainMenuStateRenderer(MainMenuState state)
  {
    super(state);
    createBackground();
    createModel();
    createPackshots();
    createLogo();
    createBoomek();
    createPlayButton();
    createMenuButtons();
    avoidOverlap();
    // The same factor scales the label and, times 0.55, its font; e.g. 800 * 0.65 / 400 gives 1.3.
    float titleScale = Gdx.b.c() * 0.65f / Assets.bestScoreTexture.B();
    title = new ScoreLabel(
        ModuleIdent.BOOMKI,
        new TextureRegion(Assets.bestScoreTexture),
        FontManager.getFont("dosis-180px",
            Color.WHITE,
            Assets.bestScoreTexture.z() * titleScale * 0.55f),
        new Vector2(Gdx.b.c() * 0.5f, 0),
        titleScale);

    // With a score of zero or less, the text and packshots keep the layout from createPackshots
    // and avoidOverlap.
    if (title.score > 0)
    {
      title.textPosition.set(title.position.x + (title.background.L() * 0.19f),
          title.background.E() * 0.68f);
      packshots.O();
      packshots.g(0.8f);
      packshots.i(packshots.N() + packshots.E() * 0.3f);
      packshots.h((Gdx.b.c() * 0.5f) - packshots.L() * 0.5f);
    }

    // Runs last so every sprite and the title exist when the animator is handed this renderer.
    runIntro();
  }

  private void createModel()
  {
    model = new MenuClouds();
  }

  /** @return listener wywolywany po zakonczeniu animacji wejscia */
  public OnEnterAnimationEndListener getEnterAnimationEndListener()
  {
    return enterAnimationEndListener;
  }

  private void createLogo()
  {
    logo = SpriteFactory3.createSprite(Assets.textureAtlas2, "menu-logo");
    logo.b((ScreenSize.getScreenWidth() - logo.L())
        * (0.5f),
        (ScaleUtils3.scaleHeight(0.98f) - logo.E()));
  }

  private void createPackshots()
  {
    packshots = SpriteFactory3.createSprite(Assets.textureAtlas2, "menu-packshots");
    packshots.d(packshots.L() * 0.7f, packshots.E() * 0.7f);
    packshots.b((ScreenSize.getScreenWidth() - packshots.L()) * 0.5f, 0);
  }

  private void runIntro()
  {
    MainMenuAnimator animator = new MainMenuAnimator(this, TweenManagerHolder.tweenManager);
    animator.animateEntry();
  }

  /** Przesuwa jedna z grafik, zeby uniknac kolizji */
  private void avoidOverlap()
  {
    // When packshots' N() + E() lies within one margin of rulesButton.N() on either side,
    // packshots is moved so that sum becomes rulesButton.N() minus the margin; larger gaps are
    // left as they are.
    Gdx.a.b("menu", "" + Math.abs(packshots.N() + packshots.E() - rulesButton.N()));
    if (Math.abs(packshots.N() + packshots.E() - rulesButton.N()) < ScaleUtils3.scaleHeight(0.02f))
    {
      packshots
          .i(rulesButton.N() - packshots.E() - ScaleUtils3.scaleHeight(0.02f));
    }

  }

  @Override
  public void dispose()
  {
  }

  private void createBackground()
  {
    TextureRegion menuBgRegion = Assets.textureAtlas2.c("menu-bg");
    background = new Sprite(menuBgRegion);
    background.d(menuBgRegion.t() * Assets.getScaleFactor(), menuBgRegion.s() * Assets.getScaleFactor());

    // Ustawiamy tlo tak, by bylo wysrodkowane i obcinalo sie rowno z obydwu stron
    float backgroundY = ScreenSize.getScreenHeight() - background.E();
    // X stays 0 unless L() exceeds the screen width; e.g. width 800 and L() 1000 give -100,
    // trimming 100 on each side.
    float backgroundX = 0;
    if (background.L() > ScreenSize.getScreenWidth())
    {
      // Jesli jest dluzszy od szerokosci ekranu, to wysrodkowywujemy
      backgroundX = -(background.L() - ScreenSize.getScreenWidth()) * 0.5f;
    }
    // Y defaults to screen height minus E(); when E() is larger the difference is halved, e.g. 480
    // and 600 give -60 instead of -120.
    if (background.E() > ScreenSize.getScreenHeight())
    {
      backgroundY = (ScreenSize.getScreenHeight() - background.E()) * 0.5f;
    }
    Gdx.a.b("renderer", "Background position: x=" + backgroundX + ", y=" + backgroundY);
    background.b(backgroundX, backgroundY);
  }

  private void createBoomek()
  {
    boomek = SpriteFactory3.createSprite(Assets.textureAtlas2, "menu-boomek");
    boomek.b(ScreenSize.getScreenWidth() * 0.53f - boomek.L(),
        (ScreenSize.getScreenHeight() * 1.15f - boomek.E()) * 0.5f);
    boomek.O();
  }

  private void createPlayButton()
  {
    if (logo == null)
      Gdx.a.c("menu renderer", "przed btnPlay, musisz stworzyc boomka");

    // Boomek must already exist, as its N() and E() are read below; the null check above does not
    // return.
    playButton = SpriteFactory3.createSprite(Assets.textureAtlas2, "menu-play-btn");
    playButton.b((ScreenSize.getScreenWidth() - playButton.L()) * 0.5f,
        boomek.N() - playButton.E() + boomek.E() * 0.21f);
  }

  private void createMenuButtons()
  {
    if (logo == null)
      Gdx.a.c("menu renderer", "przed btnZasady, musisz stworzyc btnPlay");

    // playButton must already exist, as the rules row is placed from its N(). The sound sprite
    // follows the setting at construction time only.
    rulesButton = SpriteFactory3.createSprite(Assets.textureAtlas2, "menu-zasady-btn");
    if (ScoreManager.isSoundEnabled())
    {
      soundButton = SpriteFactory3.createSprite(Assets.textureAtlas2, "menu-soundon-btn");
    }
    else
    {
      soundButton = SpriteFactory3.createSprite(Assets.textureAtlas2, "btn-sound-off");
    }

    float gap = ScaleUtils3.scaleWidth(0.08f);

    rulesButton.d(rulesButton.L() * 0.8f, rulesButton.E() * 0.8f);
    soundButton.d(soundButton.L() * 0.8f, soundButton.E() * 0.8f);

    // Scaling comes first because the row is centred on the scaled L() values; e.g. screen 800,
    // L() 200 and 100, gap 64 give x = 218.
    rulesButton
        .b((ScreenSize.getScreenWidth() - (rulesButton.L() + soundButton.L() + gap)) * 0.5f,
            playButton.N()
                - rulesButton.E() - ScaleUtils3.scaleHeight(0.02f));

    soundButton.b(rulesButton.M() + rulesButton.L() + gap,
        rulesButton.N() - soundButton.E() * 0.03f);

  }

  @Override
  public void render(com.badlogic.gdx.graphics.g2d.a spriteBatch)
  {
    spriteBatch.begin();
    spriteBatch.a(770, 771);

    background.a(spriteBatch);
    model.draw(spriteBatch);
    packshots.a(spriteBatch);
    logo.a(spriteBatch);
    boomek.a(spriteBatch);
    playButton.a(spriteBatch);
    rulesButton.a(spriteBatch);
    soundButton.a(spriteBatch);
    title.draw(spriteBatch);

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
