package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.boomki.Assets;
import com.meldelin.nimm2.megaapp.FileResolvers;

import my.altenor.states.AppRenderer;

import unnamed.AssetManager;
import unnamed.ScaleUtils3;
import unnamed.ScreenSize;
import unnamed.SpriteFactory3;

/**
 * Renderowanie strony z zasadami.
 *
 */
public class RulesPageStateRenderer extends AppRenderer<RulesPageState>
{
  public AssetManager assets = new AssetManager(FileResolvers.defaultResolver());
  public TextureAtlas atlas;

  /** Strony z tekstem */
  public Sprite[] pages = new Sprite[3];

  /** Przyciski */
  public Sprite closeButton, playButton;

  public RulesPageStateRenderer(RulesPageState state)
  {
    super(state);

    // Atlas zasad ladujemy synchronicznie, zanim powstana grafiki
    assets.load(Assets.resolvePath("rules.txt"),
        TextureAtlas.class);

    // Blocks until loading ends, so the atlas is ready for createPages.
    assets.finishLoading();

    atlas = assets.get(
        Assets.resolvePath("rules.txt"), TextureAtlas.class);
    createPages();
    // Buttons are placed from pages[0] and pages[1], so the pages must be created first.
    createButtons();
  }

  private void createButtons()
  {
    closeButton = SpriteFactory3.createSprite(atlas, "zasady-btn-close");
    playButton = SpriteFactory3.createSprite(atlas, "zasady-btn-zagraj");

    // wierzch pierwszej strony, prawy gorny rog
    closeButton.b(ScaleUtils3.scaleWidth(0.98f)
        - closeButton.L(), pages[0].N()
        + pages[0].E() * 0.99f - closeButton.E());

    playButton.b((ScreenSize.getScreenWidth() - playButton.L()) * 0.5f,
        pages[1].N() + pages[1].E() * 0.2f);

  }

  private void createPages()
  {
    Sprite page01, page02;

    page01 = SpriteFactory3.createSprite(atlas, "rules01");
    page02 = SpriteFactory3.createSprite(atlas, "rules02");
    float posX = 0;
    if (page01.L() > ScreenSize.getScreenWidth())
    {
      // @DEBUG
      Gdx.a.b("rules", "width: " + page01.L()
          + ", screenWidth:" + ScreenSize.getScreenWidth());
      float width = page01.L();
      // This reduces to screen width / L(); e.g. 1000 and 800 give 0.8. Both pages use page01's
      // factor.
      float scale = (page01.L() - (page01.L() - ScreenSize.getScreenWidth()))
          / width;
      page01.d(page01.L() * scale, page01.E() * scale);
      page02.d(page02.L() * scale, page02.E() * scale);
      posX = -(page01.L() - ScreenSize.getScreenWidth()) * 0.5f;
    }
    page01.b(posX,
        MathUtils.i(ScaleUtils3.scaleHeight(1.0f) - page01.E()));
    // page02 overlaps page01 by 2 units; the controller uses 3 when re-attaching after a clamp.
    page02.b(posX,
        MathUtils.i(page01.N() - page02.E() + 2));

    // Zostawiamy tylko jedna tablice z grafikami
    pages[0] = page01;
    // Only indexes 0 and 1 are filled; render draws just those.
    pages[1] = page02;
  }

  @Override
  public void render(com.badlogic.gdx.graphics.g2d.a spriteBatch)
  {
    spriteBatch.b(camera.f);
    spriteBatch.begin();
    pages[0].a(spriteBatch);
    pages[1].a(spriteBatch);
    closeButton.a(spriteBatch);
    playButton.a(spriteBatch);
    spriteBatch.end();
  }

  @Override
  public void dispose()
  {
    // Nulling pages stops the controller's scroll step, which checks for null.
    pages = null;
    atlas.dispose();
    assets.dispose();
  }

  @Override
  public void resize2(int width, int height)
  {
  }

}
