/*
 * Draws a Gradient component by drawing its prepared sprite. The entity overload only looks up the
 * component, so the sprite's own position, size and color decide what appears.
 */
package com.meldelin.superpaczka.gameplay.engine.render;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.meldelin.superpaczka.gameplay.components.Gradient;

class GradientRenderer {
  private ComponentMapper<Gradient> gradients;

  public void render(Batch batch, int entityId) {
    render(batch, gradients.get(entityId));
  }

  public void render(Batch batch, Gradient gradient) {
    gradient.sprite.draw(batch);
  }
}
