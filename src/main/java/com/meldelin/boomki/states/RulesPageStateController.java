package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.boomki.Assets;

import my.altenor.App;
import my.altenor.states.AppController;

import unnamed.BoomkiScaleUtils;
import unnamed.ScreenSize;

/**
 * 
 * Kontroler strony z zasadami gry. Obsluguje przewijanie, wykrywa dotkniecie
 * przycisku zagraj na dolnej stronie.
 *
 */
public class RulesPageStateController extends AppController<RulesPageState>
{
  protected RulesPageStateRenderer renderer;
  private Vector2 velocity, maxVelocity, deceleration;

  /**
   * Przycisk znajdujemy na drugiej stronie, dlatego od razu obliczamy jego
   * pozycje dla max przesuniecia
   */
  private float minOffset;

  /**
   * Pierwsza od dolu strona - najnizej moglibysmy ja siegnac (maksymalne
   * przesuniecie ekranu)
   */
  private float maxOffset;

  /**
   * Reads state.renderer, so the renderer must be built, with pages filled, before this
   * controller. Both offsets bound pages[0].getY().
   */
  public RulesPageStateController(RulesPageState state)
  {
    super(state);
    this.renderer = state.renderer;
    this.velocity = new Vector2();
    this.maxVelocity = new Vector2(0, (float) ScreenSize.scale * 700f);
    this.deceleration = new Vector2(0, 200f);
    this.minOffset = BoomkiScaleUtils.scaleHeight(1.0f) - renderer.pages[0].getHeight();
    this.maxOffset = renderer.pages[0].getHeight();

  }

  private void openGame()
  {
    Assets.SoundAssets.clickSound.play();
    App.getInstance().getStateManager()
        .setState(GameState.class);
  }

  @Override
  public void update(float deltaTime)
  {
    handleInput(deltaTime);
    // pages is null after the renderer's dispose, which stops scrolling; with zero velocity
    // nothing moves.
    if (renderer.pages != null && velocity.y != 0)
    {
      // przesuwamy jesli mozemy:
      float newOffsetY = renderer.pages[0].getY() + velocity.y * deltaTime;
      // Out-of-range offsets are clamped to the bounds and page 1 is re-attached to page 0 with a
      // 3-unit overlap; in range, both pages move by the same delta.
      if (newOffsetY < minOffset)
      {
        // przeskrolowalo zbyt daleko, przywracamy do min
        renderer.pages[0].setY(MathUtils.round(minOffset));

        // poprawiamy druga strone
        renderer.pages[1].setY(MathUtils.round(renderer.pages[0].getY()
            - renderer.pages[1].getHeight() + 3));
      }
      else if (newOffsetY > maxOffset)
      {
        // przeskrolowalo zbyt daleko, przywracamy do max
        renderer.pages[0].setY(MathUtils.round(maxOffset));
        // poprawiamy druga strone
        renderer.pages[1].setY(MathUtils.round(renderer.pages[0].getY()
            - renderer.pages[1].getHeight() + 3));
      }
      else
      {
        renderer.pages[0].setY(MathUtils.round(newOffsetY));
        renderer.pages[1].setY(MathUtils.round(renderer.pages[1].getY() + velocity.y
            * deltaTime));
      }
      // przesuwamy przyciski razem ze stronami
      renderer.playButton.setY(renderer.pages[1].getY() + renderer.pages[1].getHeight() * 0.2f);
      renderer.closeButton.setY(renderer.pages[0].getY()
          + renderer.pages[0].getHeight() * 0.99f - renderer.closeButton.getHeight());

      // Decaying velocity
      if (velocity.y > 0)
      {
        velocity.y -= deceleration.y * deltaTime;
      }
      else if (velocity.y < 0)
      {
        velocity.y += deceleration.y * deltaTime;
      }
      // The cap applies from the next frame on; the move above used the velocity as it was.
      velocity.y = MathUtils.clamp(velocity.y,
          -maxVelocity.y, maxVelocity.y);
    }

  }

  public void handleInput(float deltaTime)
  {
    if (Gdx.input.justTouched())
    {
      com.badlogic.gdx.graphics.Camera camera = state.renderer.getCamera();
      Vector3 worldTouch = new Vector3(Gdx.input.getX(),
          Gdx.input.getY(), 0);
      camera.unproject(worldTouch);
      // Play is tested first, so a touch inside both areas opens the game.
      if (renderer.playButton.getBoundingRectangle().contains(worldTouch.x, worldTouch.y))
      {
        openGame();
      }
      else if (renderer.closeButton.getBoundingRectangle().contains(worldTouch.x, worldTouch.y))
      {
        goToMenu();
      }
    }
  }

  public void fling(float verticalVelocity)
  {
    // e.g. a verticalVelocity of 0.5 adds 750.
    accelerate(verticalVelocity, 1500);
  }

  private void goToMenu()
  {
    Assets.SoundAssets.clickSound.play();
    App.getInstance().getStateManager()
        .setState(MainMenuState.class);
  }

  public void stop()
  {
    velocity.y = 0;
  }

  public void accelerate(float axis, float velocity)
  {
    // Adds to the current velocity, so repeated flings accumulate until the cap in update.
    this.velocity.y += axis * velocity;
  }

}
