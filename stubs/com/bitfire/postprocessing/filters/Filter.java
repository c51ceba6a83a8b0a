package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

/**
 * Stand-in for the bitfire post-processing library's filter base (not served): a pass-through
 * that draws its input texture unchanged into its output buffer, or onto the screen when the
 * output is null.
 */
public abstract class Filter<T extends Filter<T>> implements Disposable {

	private static SpriteBatch blitter;

	protected Texture input;
	protected FrameBuffer output;

	@SuppressWarnings("unchecked")
	public T setInput(Texture input) {
		this.input = input;
		return (T) this;
	}

	public T setInput(FrameBuffer input) {
		return setInput(input.getColorBufferTexture());
	}

	@SuppressWarnings("unchecked")
	public T setOutput(FrameBuffer output) {
		this.output = output;
		return (T) this;
	}

	public void render() {
		if (blitter == null) {
			blitter = new SpriteBatch(1);
		}
		int width = output != null ? output.getWidth() : Gdx.graphics.getWidth();
		int height = output != null ? output.getHeight() : Gdx.graphics.getHeight();
		if (output != null) {
			output.begin();
		}
		blitter.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		blitter.disableBlending();
		blitter.begin();
		// frame buffer textures are stored upside down
		blitter.draw(input, 0, 0, width, height, 0, 0, input.getWidth(), input.getHeight(), false, true);
		blitter.end();
		blitter.enableBlending();
		if (output != null) {
			output.end();
		}
	}

	/**
	 * Nothing is bound between frames, so there is nothing to restore after a context loss.
	 */
	public void rebind() {
	}

	@Override
	public void dispose() {
		input = null;
		output = null;
	}
}
