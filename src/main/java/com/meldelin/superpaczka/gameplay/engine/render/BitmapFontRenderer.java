/*
 * Draws an entity's Font text at its Transform position on the given batch. A positive targetWidth
 * selects the overload that lays the text out within that width, using the font's horizontal
 * alignment and wrap flag. Zero or a negative width draws the text as a single unbounded layout.
 */
package com.meldelin.superpaczka.gameplay.engine.render;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.Batch;

import pl.mk5.gdx.arranger.runtime.Transform;

class BitmapFontRenderer {
  /**
   * Filled when BaseRenderSystem injects this renderer into the world.
   */
  private ComponentMapper<com.meldelin.superpaczka.common.components.Font> bitmapFonts;
  private ComponentMapper<Transform> transforms;

  void render(Batch batch, int entityId) {
    com.meldelin.superpaczka.common.components.Font font = bitmapFonts.get(entityId);
    Transform transform = transforms.get(entityId);

    if (font.targetWidth > 0) {
      font.bitmapFont.draw(batch, font.text, transform.position.x, transform.position.y, font.targetWidth, font.halign, font.wrap);
    } else {
      font.bitmapFont.draw(batch, font.text, transform.position.x, transform.position.y);
    }
  }
}
