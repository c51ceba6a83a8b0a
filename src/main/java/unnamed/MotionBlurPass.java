/*
 * Post-processing pass that runs a motion filter on src and gives the frame it produced back to
 * the filter as the last frame for the next call. With a dest, the filter writes straight into it.
 * Otherwise it writes into a buffer of its own and copies that to dest.
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.bitfire.postprocessing.filters.Copy;
import com.bitfire.postprocessing.filters.MotionFilter;

public class MotionBlurPass extends RenderPass
{

	private MotionFilter motionFilter;
	public GridCell blurSettings;
	private FrameBuffer frameBuffer;
	private Copy copyFilter;
	private boolean ownsFrameBuffer;

	public MotionBlurPass()
	{
		motionFilter = new MotionFilter();
		copyFilter = new Copy();
	}

	@Override
	public void render(FrameBuffer src, FrameBuffer dest)
	{
		// The column and row of blurSettings become the source and destination blend factors; with
		// null settings the blend function is left unchanged.
		if (blurSettings != null)
			com.badlogic.gdx.Gdx.gl.glBlendFunc(blurSettings.column, blurSettings.row);
		disposeBuffer(dest);

		if (dest != null)
		{
			motionFilter.setInput(src);
			motionFilter.setOutput(dest);
			motionFilter.render();
			frameBuffer = dest;
			ownsFrameBuffer = false;
		}
		else
		{
			if (frameBuffer == null)
			{
				frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, src.getWidth(), src.getHeight(), false);
				// Allocated once, sized to the first src, and reused on later calls.
				ownsFrameBuffer = true;
			}
			motionFilter.setInput(src);
			motionFilter.setOutput(frameBuffer);
			motionFilter.render();

			copyFilter.setInput(frameBuffer);
			copyFilter.setOutput(dest);
			copyFilter.render();
		}
		motionFilter.setLastFrameTexture(frameBuffer.getColorBufferTexture());
	}

	@Override
	public void dispose()
	{
		if (motionFilter != null)
		{
			motionFilter.dispose();
			motionFilter = null;
			copyFilter.dispose();
			// Only a buffer this pass allocated is disposed; a dest passed to render is left to
			// its owner.
			if (ownsFrameBuffer && frameBuffer != null)
				frameBuffer.dispose();
			frameBuffer = null;
		}
	}

	public void setBlurAmount(float amount)
	{
		motionFilter.setBlurOpacity(amount);
	}

	@Override
	public void updateState()
	{
		motionFilter.rebind();
	}
}
