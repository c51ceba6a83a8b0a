/*
 * Base for Artemis systems that can limit their work to a rectangle. isInsideArea tests a
 * transform's position against area, edges included. While the area is disabled, which is the
 * default, it answers true for every position.
 */
package com.meldelin.superpaczka.gameplay.engine.abstraction;

import com.artemis.BaseSystem;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import pl.mk5.gdx.arranger.runtime.Transform;

public abstract class AreaSystem extends BaseSystem {
  private boolean enabled;

  public final Rectangle area = new Rectangle();

  public boolean isAreaEnabled() {
    return enabled;
  }

  public boolean isInsideArea(Transform transform) {
    if (isAreaEnabled()) {
      Vector2 t = transform.position;
      return !(t.x < area.x || t.x > area.x + area.width) &&
          !(t.y < area.y || t.y > area.y + area.height);
    }
    return true;
  }

  public void setArea(Rectangle new_) {
    // The values are copied, so later changes to the passed rectangle do not affect area.
    area.set(new_);
  }

  public void setAreaEnabled(boolean areaEnabed) {
    this.enabled = areaEnabed;
  }
}
