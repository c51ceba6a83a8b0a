/*
 * Menu input: the back key switches to MenuState2, and a tap is converted to world coordinates and
 * runs a hover entity's callback.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.state.MenuState2;

import my.altenor.App;

public class MenuInputHandler extends InputSystem {
  @Override
  public boolean keyDown(int keycode) {
    switch (keycode) {
      case Input.Keys.BACK:
        App.getInstance().getStateManager().setState(MenuState2.class);
        return true;
    }

    return false;
  }

  @Override
  public boolean tap(float x, float y, int count, int button) {
    Vector2 screen = screenToWorld(x, y);

    // Only the first hit with a callback runs; otherwise false is returned so other handlers can
    // take the tap.
    for (Entity e : hoverEntities) {
      if (boundsMapper.get(e).bounds.contains(screen) && hoverMapper.get(e).callback != null) {
        hoverMapper.get(e).callback.run();
        return true;
      }
    }

    return false;
  }
}
