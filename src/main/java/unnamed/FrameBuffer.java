package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

/**
 * Two frame buffers used in turn by the post-processor: capture() starts drawing into the result
 * buffer, and each later capture() since begin() turns the last result into the source of the next
 * pass.
 */
public final class FrameBuffer implements Disposable {
	private final com.badlogic.gdx.graphics.glutils.FrameBuffer[] buffers;
	public Texture texture1, texture2;
	private int resultIndex;
	private boolean capturing, written;

	public FrameBuffer(int width, int height, Pixmap.Format format, boolean depth) {
		buffers = new com.badlogic.gdx.graphics.glutils.FrameBuffer[] {
				new com.badlogic.gdx.graphics.glutils.FrameBuffer(format, width, height, depth),
				new com.badlogic.gdx.graphics.glutils.FrameBuffer(format, width, height, depth) };
		rebind();
	}

	public void begin() {
		capturing = false;
		written = false;
	}

	public void capture() {
		if (capturing) {
			buffers[resultIndex].end();
		}
		// what was written last becomes the source of this pass
		if (written) {
			resultIndex ^= 1;
		}
		capturing = true;
		written = true;
		buffers[resultIndex].begin();
	}

	public void end() {
		if (capturing) {
			buffers[resultIndex].end();
			capturing = false;
		}
	}

	public com.badlogic.gdx.graphics.glutils.FrameBuffer getSourceBuffer() {
		return buffers[resultIndex ^ 1];
	}

	public com.badlogic.gdx.graphics.glutils.FrameBuffer getResultBuffer() {
		return buffers[resultIndex];
	}

	public Texture getResultTexture() {
		return buffers[resultIndex].getColorBufferTexture();
	}

	/**
	 * Picks up the textures again, as libGDX rebuilds managed frame buffers after a context loss.
	 */
	public void rebind() {
		texture1 = buffers[0].getColorBufferTexture();
		texture2 = buffers[1].getColorBufferTexture();
	}

	@Override
	public void dispose() {
		buffers[0].dispose();
		buffers[1].dispose();
	}
}
