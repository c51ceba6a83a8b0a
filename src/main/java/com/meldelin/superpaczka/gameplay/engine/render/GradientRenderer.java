package com.meldelin.superpaczka.gameplay.engine.render;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.a;
import com.meldelin.superpaczka.gameplay.components.Gradient;

class GradientRenderer {
  private ComponentMapper<Gradient> gradients;

  public void render(a batch, int entityId) {
    render(batch, gradients.a(entityId));
  }

  /**
   * No area culling is applied, and the sprite draws itself.
   */
  public void render(a batch, Gradient gradient) {
    gradient.sprite.a(batch);
  }
}
