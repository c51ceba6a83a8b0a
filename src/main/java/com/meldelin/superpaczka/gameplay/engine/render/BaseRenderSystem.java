/*
 * Shared base for render systems that draw entities on the wired batch. initialize builds one
 * texture, Spine, font and gradient renderer and injects each through the world, which fills their
 * component mappers. Spine and texture draws are skipped for transforms outside the AreaSystem
 * area, while fonts and gradients are always drawn. The bag methods feed lists of entity ids
 * through the same per-entity filters, and only the texture renderer reacts to resize.
 */
package com.meldelin.superpaczka.gameplay.engine.render;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameWorld;
import com.meldelin.superpaczka.gameplay.components.Gradient;
import com.meldelin.superpaczka.gameplay.engine.abstraction.AreaSystem;

import my.altenor.artemis.systems.EntityEventListener;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Resizable;

public abstract class BaseRenderSystem extends AreaSystem implements Resizable, EntityEventListener {
  @Wire
  protected GameWorld gameWorld;

  @Wire
  protected Camera camera;

  @Wire
  protected com.badlogic.gdx.graphics.g2d.Batch batch;

  @Wire
  protected SkeletonRenderer skeletonRenderer;

  protected ComponentMapper<Spine> spines;
  protected ComponentMapper<Transform> transforms;
  protected ComponentMapper<Texture> textures;

  protected BitmapFontRenderer fontRenderer;
  protected GradientRenderer gradientRenderer;
  protected TextureRenderer textureRenderer;
  protected SpineRenderer spineRenderer;

  @Override
  protected void initialize() {
    super.initialize();

    // The pixels-per-meter value sets TextureRenderer's meters-per-pixel scale until the first
    // resize replaces it with GameWorld.MPP.
    textureRenderer = new TextureRenderer(GameWorld.PPM);
    spineRenderer = new SpineRenderer();
    fontRenderer = new BitmapFontRenderer();
    gradientRenderer = new GradientRenderer();

    // Injection fills the renderers' ComponentMapper fields; any render call made before this
    // would find them null.
    world.inject(textureRenderer);
    world.inject(spineRenderer);
    world.inject(fontRenderer);
    world.inject(gradientRenderer);
  }

  public void renderFont(int entityId) {
    fontRenderer.render(batch, entityId);
  }

  public void renderGradient(int entityId) {
    gradientRenderer.render(batch, entityId);
  }

  public void renderGradient(Gradient gradient) {
    gradientRenderer.render(batch, gradient);
  }

  public void renderSpine(int entityId) {
    // The transform is fetched only for the area test, since SpineRenderer reads the Spine
    // component itself.
    Transform transform = transforms.get(entityId);

    if (!isInsideArea(transform)) {
      return;
    }
    spineRenderer.render(batch, skeletonRenderer, entityId);
  }

  public void renderTexture(int entityId) {
    if (!isInsideArea(transforms.get(entityId))) {
      return;
    }
    textureRenderer.render(batch, entityId);
  }

  /**
   * Draws a texture that is not tied to an entity, still subject to the area test.
   */
  public void renderTexture(Texture texture, Transform transform) {
    if (!isInsideArea(transform)) {
      return;
    }
    textureRenderer.render(batch, texture, transform);
  }

  @Override
  public void resize(int width, int height) {
    // Only the texture renderer depends on screen size.
    textureRenderer.resize(width, height);
  }

  public void renderSpinesBag(IntBag spinesEntities) {
    int n;
    int[] ids;
    // Walks the backing array directly and visits only the first size() entries.
    ids = spinesEntities.getData();
    // size() bounds the loop because the backing array can hold more slots than stored ids.
    int size = spinesEntities.size();
    for (n = 0; n < size; n++) {
      renderSpine(ids[n]);
    }
  }

  /**
   * Uses the same direct array walk as renderSpinesBag; TextureRenderer also skips entities whose
   * Texture has no region.
   */
  public void renderTexturesBag(IntBag texturesEntities) {
    int n;
    int[] ids;
    ids = texturesEntities.getData();
    int size = texturesEntities.size();
    for (n = 0; n < size; n++) {
      renderTexture(ids[n]);
    }
  }
}
