/*
 * Loads the rules texture atlas synchronously through its own AssetManager, builds two stacked
 * page sprites and the close and play buttons from it, and draws them with the renderer's camera.
 * The controller scrolls the pages and buttons by writing to these public fields, so the
 * constructor must finish loading before it creates the pages, and must create the pages before
 * the buttons, whose positions come from the pages. Only the first two of the three array slots
 * are filled.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.boomki.Assets;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;

import my.altenor.states.AppRenderer;

import com.badlogic.gdx.assets.AssetManager;
import unnamed.BoomkiScaleUtils;
import unnamed.ScreenSize;
import unnamed.BoomkiSpriteFactory;

/**
 * Renderowanie strony z zasadami.
 *
 */
public class RulesPageStateRenderer extends AppRenderer<RulesPageState>
{
  public AssetManager assets = new AssetManager(new LocalFileHandleResolver());
  public TextureAtlas atlas;

  /** Strony z tekstem */
  public Sprite[] pages = new Sprite[3];

  /** Przyciski */
  public Sprite closeButton, playButton;

  public RulesPageStateRenderer(RulesPageState state)
  {
    super(state);

    // Atlas zasad ladujemy synchronicznie, zanim powstana grafiki
    assets.load(Assets.getResourcePath("rules.txt"),
        TextureAtlas.class);

    // finishLoading blocks until the atlas is loaded, so the get call below does not meet an
    // unfinished asset.
    assets.finishLoading();

    atlas = assets.get(
        Assets.getResourcePath("rules.txt"), TextureAtlas.class);
    // Pages come first because createButtons reads the positions of pages[0] and pages[1].
    createPages();
    createButtons();
  }

  private void createButtons()
  {
    closeButton = BoomkiSpriteFactory.createSprite(atlas, "zasady-btn-close");
    playButton = BoomkiSpriteFactory.createSprite(atlas, "zasady-btn-zagraj");

    // wierzch pierwszej strony, prawy gorny rog
    closeButton.setPosition(BoomkiScaleUtils.scaleWidth(0.98f)
        - closeButton.getWidth(), pages[0].getY()
        + pages[0].getHeight() * 0.99f - closeButton.getHeight());

    // The play button sits a fifth of the way up the second page, the same offset the controller
    // reapplies while scrolling.
    playButton.setPosition((ScreenSize.getScreenWidth() - playButton.getWidth()) * 0.5f,
        pages[1].getY() + pages[1].getHeight() * 0.2f);

  }

  private void createPages()
  {
    Sprite page01, page02;

    page01 = BoomkiSpriteFactory.createSprite(atlas, "rules01");
    page02 = BoomkiSpriteFactory.createSprite(atlas, "rules02");
    float posX = 0;
    if (page01.getWidth() > ScreenSize.getScreenWidth())
    {
      // @DEBUG
      Gdx.app.log("rules", "width: " + page01.getWidth()
          + ", screenWidth:" + ScreenSize.getScreenWidth());
      float width = page01.getWidth();
      // This reduces to screen width / getWidth(); e.g. 1000 and 800 give 0.8. Both pages use page01's
      // factor.
      float scale = (page01.getWidth() - (page01.getWidth() - ScreenSize.getScreenWidth()))
          / width;
      page01.setSize(page01.getWidth() * scale, page01.getHeight() * scale);
      page02.setSize(page02.getWidth() * scale, page02.getHeight() * scale);
      posX = -(page01.getWidth() - ScreenSize.getScreenWidth()) * 0.5f;
    }
    // The top edge of page01 meets scaleHeight(1.0f), rounded to a whole value. For example, a
    // height of 800 and a page height of 1200 give Y = -400. page02 is stacked below it and raised
    // by 2 so the pages overlap slightly.
    page01.setPosition(posX,
        MathUtils.round(BoomkiScaleUtils.scaleHeight(1.0f) - page01.getHeight()));
    page02.setPosition(posX,
        MathUtils.round(page01.getY() - page02.getHeight() + 2));

    // Zostawiamy tylko jedna tablice z grafikami
    pages[0] = page01;
    pages[1] = page02;
  }

  @Override
  public void render(com.badlogic.gdx.graphics.g2d.Batch spriteBatch)
  {
    spriteBatch.setProjectionMatrix(camera.combined);
    spriteBatch.begin();
    pages[0].draw(spriteBatch);
    pages[1].draw(spriteBatch);
    closeButton.draw(spriteBatch);
    playButton.draw(spriteBatch);
    spriteBatch.end();
  }

  @Override
  public void dispose()
  {
    // The controller's update checks pages for null, so setting it to null stops any further
    // scrolling.
    pages = null;
    atlas.dispose();
    assets.dispose();
  }

  @Override
  public void resize2(int width, int height)
  {
  }

}
