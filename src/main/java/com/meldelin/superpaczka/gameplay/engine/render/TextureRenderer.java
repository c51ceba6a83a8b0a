/*
 * Draws an entity's texture region using its transform's origin, scale, flip and rotation. A zero
 * width or height is filled in from the region's pixel size times meters per pixel and stored back
 * on the component. An alpha other than 1 is applied through the batch color, which is restored
 * after the draw.
 */
package com.meldelin.superpaczka.gameplay.engine.render;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.meldelin.superpaczka.gameplay.GameWorld;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Resizable;

class TextureRenderer implements Resizable {
  private ComponentMapper<Texture> textures;
  private ComponentMapper<Transform> transforms;
  private final Color tmpColor = new Color();

  private float MPP;

  TextureRenderer(float PPM) {
    // Example: a PPM of 100 gives 0.01, so a 256-pixel region becomes 2.56 wide.
    this.MPP = 1f / PPM;
  }

  void render(Batch batch, int entityId) {
    Texture texture = textures.get(entityId);
    // An entity whose Texture has no region draws nothing.
    if (texture.region == null) {
      return;
    }
    render(batch, texture, transforms.get(entityId));
  }

  @Override
  public void resize(int width, int height) {
    // After a resize the scale comes from GameWorld.MPP instead of the constructor value.
    MPP = GameWorld.MPP;
  }

  void render(Batch batch, Texture texture, Transform transform) {
    // Only a zero size triggers this, so sizes computed earlier stay as they are even if MPP later
    // changes.
    if (texture.size.width == 0) {
      texture.size.width = texture.region.getRegionWidth() * MPP;
    }
    if (texture.size.height == 0) {
      texture.size.height = texture.region.getRegionHeight() * MPP;
    }
    if (Float.compare(texture.alpha, 1f) != 0) {
      // In libGDX getColor returns the batch's own color object, so the original is copied into
      // tmpColor before it is changed.
      Color c = batch.getColor();
      tmpColor.set(c);
      if (texture.premultipledAlpha) {
        // For premultiplied textures RGB are scaled too; mul also scales alpha, which the next
        // line overwrites.
        c.mul(texture.alpha);
      }
      c.a = texture.alpha;
      batch.setColor(c);
    }
    // The corner is position minus origin times size, so the origin fraction (0.5 is the center)
    // is the point placed at position and the pivot for scale and rotation. A flip negates the
    // scale on that axis.
    batch.draw(texture.region, transform.position.x - texture.size.width * transform.origin.x, transform.position.y - texture.size.height * transform.origin.y, transform.origin.x * texture.size.width, texture.size.height * transform.origin.y, texture.size.width, texture.size.height, transform.scale.x * (texture.isFlipX ? -1 : 1), transform.scale.y * (texture.isFlipY ? -1 : 1), transform.rotation - transform.rotationOffset);
    // The same test as before, so the color is restored only when it was changed.
    if (Float.compare(texture.alpha, 1f) != 0) {
      batch.setColor(tmpColor);
    }
  }
}
