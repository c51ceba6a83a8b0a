/*
 * Wraps a post-processor holding one motion blur pass that is used around sprite-batch drawing.
 * The constructor builds it disabled, so start and flush do nothing until enable is called. Each
 * frame, start begins capture and flush ends the batch and renders the result to the screen.
 * setMotion tunes the blur, resize clips the output to the HUD camera, and resume rebuilds the
 * processor.
 */
package com.meldelin.superpaczka.gameplay.engine;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.superpaczka.gameplay.Camera;

import unnamed.BloomEffect;
import unnamed.MotionBlurPass;
import unnamed.PostProcessor;
import unnamed.Resizable;
import unnamed.ShaderSettings;

public class MotionPostProcessing implements Disposable, Resizable {
  private static final float MIN_MOTION = 0.62f;
  private static final float MAX_MOTION = 0.66f;

  @Wire
  private Camera camera;
  private final PostProcessor postProcessor;
  private BloomEffect bloom;
  private MotionBlurPass motionBlur;

  public MotionPostProcessing() {
    ShaderSettings.basePath = "shaders/";
    postProcessor = new PostProcessor(false, false, false);
    motionBlur = new MotionBlurPass();
    motionBlur.setBlurAmount(MIN_MOTION);
    postProcessor.addEffect(motionBlur);
    postProcessor.setEnabled(false);
  }

  public void disable() {
    postProcessor.setEnabled(false);
  }

  @Override
  public void dispose() {
    // Errors while disposing are logged rather than rethrown, so shutdown carries on.
    try {
      postProcessor.dispose();
    } catch (Exception e) {
      Gdx.app.error("MotionPostProcessing", e.getLocalizedMessage(), e);
    }
  }

  public void enable() {
    postProcessor.setEnabled(true);
  }

  public void flush(Batch spriteBatch) {
    if (!this.postProcessor.isEnabled()) {
      return;
    }
    // Pending sprites are flushed first so they are part of the captured frame before it is
    // rendered to the screen.
    spriteBatch.flush();
    // GL_ONE, GL_ONE_MINUS_SRC_ALPHA
    spriteBatch.setBlendFunction(1, 771);
    postProcessor.renderToScreen();
  }

  @Override
  public void resize(int width, int height) {
    com.badlogic.gdx.graphics.Camera main = camera.hud;
    // The scissor is built from the HUD camera, taking its position as the corner, and not from
    // the width and height passed in.
    this.postProcessor.setScissor(new Rectangle(main.position.x, main.position.y, main.viewportWidth, main.viewportHeight));
  }

  public void resume() {
    this.postProcessor.rebuild();
  }

  public void setMotion(float i) {
    // Example: i = 0.5 gives 0.64. Values outside 0..1 are not clamped and go past the 0.62..0.66
    // range.
    motionBlur.setBlurAmount(MathUtils.map(0, 1, MIN_MOTION, MAX_MOTION, i));
  }

  public void start() {
    if (!this.postProcessor.isEnabled()) {
      return;
    }
    this.postProcessor.begin();
  }
}
