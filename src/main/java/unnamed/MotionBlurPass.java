package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.c;
import com.bitfire.postprocessing.filters.Copy;
import com.bitfire.postprocessing.filters.MotionFilter;

/**
 * Runs the motion filter from src into dest, or into an internal buffer that it keeps for later
 * frames when dest is null.
 */
public class MotionBlurPass extends RenderPass
{

	private MotionFilter motionFilter;
	public GridCell blurSettings;
	private c frameBuffer;
	private Copy copyFilter;

	public MotionBlurPass()
	{
		motionFilter = new MotionFilter();
		copyFilter = new Copy();
	}

	@Override
	public void render(c src, c dest)
	{
		if (blurSettings != null)
			com.badlogic.gdx.d.f.a(blurSettings.column, blurSettings.row);
		disposeBuffer(dest);

		if (dest != null)
		{
			motionFilter.a(src);
			motionFilter.b(dest);
			motionFilter.d();
			frameBuffer = dest;
		}
		else
		{
			// The buffer is created once, sized from src, and reused while dest stays null.
			if (frameBuffer == null)
			{
				frameBuffer = new c(Pixmap.Format.RGBA8888, src.v(), src.u(), false);
			}
			motionFilter.a(src);
			motionFilter.b(frameBuffer);
			motionFilter.d();

			copyFilter.a(frameBuffer);
			copyFilter.b(dest);
			copyFilter.d();
		}
		// Both branches leave frameBuffer non-null, so this call cannot dereference null.
		motionFilter.b(frameBuffer.t());
	}

	@Override
	public void dispose()
	{
		// The guard makes a second dispose a no-op. setBlurAmount and updateState need
		// motionFilter, so they must not run after dispose.
		if (motionFilter != null)
		{
			motionFilter.a();
			motionFilter = null;
		}
	}

	public void setBlurAmount(float amount)
	{
		motionFilter.a(amount);
	}

	@Override
	public void updateState()
	{
		motionFilter.e();
	}
}
