/*
 * Draws an entity's Spine graphic through the shared SkeletonRenderer, skipping any entity whose
 * Spine component is flagged disabled. The area check happens earlier, in BaseRenderSystem.
 */
package com.meldelin.superpaczka.gameplay.engine.render;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.meldelin.superpaczka.common.components.Spine;

class SpineRenderer {
  private ComponentMapper<Spine> spines;


  void render(Batch batch, SkeletonRenderer skeletonRenderer, int entityId) {
    Spine spine = spines.get(entityId);
    if (spine.disabled) {
      return;
    }
    spine.spineGraphic.draw(batch, skeletonRenderer);
  }
}
