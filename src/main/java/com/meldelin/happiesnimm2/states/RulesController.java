/*
 * Drives the rules screen: each frame it advances the renderer's stage and, on a new touch inside
 * the close button, plays a click and switches to MenuState.
 */
package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.happiesnimm2.HappiesAssets;

import my.altenor.App;
import my.altenor.states.AppController;

public class RulesController extends AppController<RulesState> {

  public RulesController(RulesState state) {
    super(state);
  }

  @Override
  public void update(float deltaTime) {
    // Skips the frame while the renderer is not yet set, since the stage and close button live on
    // it.
    if (state.renderer == null) {
      return;
    }
    state.renderer.stage.act(deltaTime);

    if (Gdx.input.justTouched()) {
      Rectangle bounds = state.renderer.closeButton.getBoundingRectangle();
      // touch position with the y axis flipped to world coordinates
      Vector2 pos = new Vector2(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
      // The touch is tested against the close button's bounds in the same flipped coordinates.
      if (bounds.contains(pos)) {
        HappiesAssets.SoundAssets.clickSound.play();
        // Only a touch inside the close button leaves the rules screen; other touches are ignored.
        App.getInstance().getStateManager().setState(MenuState.class);
      }
    }
  }
}
