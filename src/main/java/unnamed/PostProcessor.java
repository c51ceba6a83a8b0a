/*
 * Captures a scene into an offscreen FrameBuffer and then runs the enabled RenderPass effects over
 * it in a chain, with the last one writing to a target buffer or the screen. A frame goes begin(),
 * then the scene is drawn, then render() or renderToScreen(), which itself calls end() before
 * applying the effects. The pixel format, the scissor rectangle, the GlStateQuery and the list of
 * created buffers are static, so all instances share them and the latest constructor's choices
 * win.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class PostProcessor implements Disposable {
	private static Pixmap.Format pixelFormat;
	/**
	 * Every buffer made by createBuffer is registered here so that rebuild can rebind it and
	 * dispose can release it.
	 */
	private static final Array<FrameBuffer> buffers = new Array<FrameBuffer>(5);
	public static boolean effectsEnabled = false;
	private static GlStateQuery effectRegistry = null;
	private static Rectangle scissorRect = new Rectangle();
	private static boolean scissorEnabled = false;
	private Texture.TextureWrap wrapX;
	private Texture.TextureWrap wrapY;
	private final EffectList<RenderPass> effects;
	private final Color clearColor;
	private final FrameBuffer buffer;
	private int clearBits;
	private float clearDepth;
	private boolean enabled;
	private boolean capturing, captured, hasDepth;
	private RenderPass2 extraPass;
	private Array<RenderPass> activeEffects;

	public PostProcessor(boolean useDepth, boolean blend, boolean force8Bit) {
		this(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), useDepth, blend, force8Bit);
	}

	public PostProcessor(int fboWidth, int fboHeight, boolean useDepth, boolean blend, boolean force8Bit) {
		this(fboWidth, fboHeight, useDepth, blend, force8Bit, Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
	}

	public PostProcessor(int fboWidth, int fboHeight, boolean useDepth, boolean blend, boolean force8Bit, Texture.TextureWrap clampX, Texture.TextureWrap clampY) {
		effects = new EffectList<RenderPass>();
		clearColor = Color.CLEAR;
		clearBits = 0x4000; // GL_COLOR_BUFFER_BIT
		clearDepth = 1.0f;
		enabled = true;
		capturing = false;
		captured = false;
		hasDepth = false;
		extraPass = null;
		activeEffects = new Array<RenderPass>(5);
		// force8Bit picks 8 bits per channel, otherwise 16-bit packed formats are used; blend adds
		// an alpha channel, e.g. (false, true) gives RGBA4444.
		if (force8Bit) {
			if (blend) {
				PostProcessor.pixelFormat = Pixmap.Format.RGBA8888;
			} else {
				PostProcessor.pixelFormat = Pixmap.Format.RGB888;
			}
		} else if (blend) {
			PostProcessor.pixelFormat = Pixmap.Format.RGBA4444;
		} else {
			PostProcessor.pixelFormat = Pixmap.Format.RGB565;
		}
		this.buffer = createBuffer(fboWidth, fboHeight, PostProcessor.pixelFormat, useDepth);
		this.setWrap(clampX, clampY);
		PostProcessor.effectRegistry = new GlStateQuery();
		this.capturing = false;
		this.captured = false;
		this.enabled = true;
		this.hasDepth = useDepth;
		if (this.hasDepth) {
			this.clearBits |= 0x100; // GL_DEPTH_BUFFER_BIT
		}
		this.setScissor((Rectangle) null);
	}

	/**
	 * Returns false whenever the static effectsEnabled switch is off; otherwise the registry from
	 * the latest constructor answers.
	 */
	public static boolean isEffectEnabled(int effectCode) {
		if (PostProcessor.effectsEnabled) {
			return PostProcessor.effectRegistry.isEnabled(effectCode);
		}
		return false;
	}

	public static FrameBuffer createBuffer(int width, int height, Pixmap.Format format, boolean depth) {
		FrameBuffer buff = new FrameBuffer(width, height, format, depth);
		PostProcessor.buffers.add(buff);
		return buff;
	}

	protected static void applyScissor(com.badlogic.gdx.graphics.glutils.FrameBuffer target) {
		// Scissoring only applies when drawing to the screen (null target) and a rectangle was set
		// through setScissor.
		if (target == null && PostProcessor.scissorEnabled) {
			Gdx.gl.glScissor((int) PostProcessor.scissorRect.x, (int) PostProcessor.scissorRect.y, (int) PostProcessor.scissorRect.width, (int) PostProcessor.scissorRect.height);
		}
	}

	private int countActiveEffects() {
		// The filled list is reused by render, so effects toggled after begin only take effect
		// from the next begin.
		activeEffects.clear();
		for (RenderPass effect : effects) {
			if (effect.isEnabled()) {
				activeEffects.add(effect);
			}
		}
		return activeEffects.size;
	}

	public static Pixmap.Format getPixelFormat() {
		return PostProcessor.pixelFormat;
	}

	@Override
	public void dispose() {
		effects.dispose();
		// Releases every registered buffer, including those made by other instances, because the
		// list is static.
		for (int i = 0; i < PostProcessor.buffers.size; ++i) {
			PostProcessor.buffers.get(i).dispose();
		}
		PostProcessor.buffers.clear();
		if (activeEffects != null) {
			activeEffects.clear();
		}
		PostProcessor.effectRegistry.dispose();
	}

	public boolean begin() {
		// Cleared first so that a render after a refused begin draws nothing.
		captured = false;
		// Refuses when disabled, when already capturing, or when no effect is enabled.
		if (!enabled || capturing) {
			return false;
		}
		if (this.countActiveEffects() == 0) {
			return false;
		}
		capturing = true;
		buffer.begin();
		buffer.capture();
		if (hasDepth) {
			Gdx.gl.glClearDepthf(clearDepth);
		}
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		// Clears color, plus depth when the buffer has one, using the bits built in the
		// constructor.
		Gdx.gl.glClear(clearBits);
		return true;
	}

	public com.badlogic.gdx.graphics.glutils.FrameBuffer end() {
		// Returns null unless a capture started by begin is open.
		if (!enabled || !capturing) {
			return null;
		}
		capturing = false;
		captured = true;
		buffer.end();
		return buffer.getResultBuffer();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public void setScissor(Rectangle area) {
		PostProcessor.scissorEnabled = (area != null);
		if (PostProcessor.scissorEnabled) {
			PostProcessor.scissorRect.set(area);
		}
	}

	public void addEffect(RenderPass effect) {
		effects.append(effect);
	}

	public void rebuild() {
		// Wrap modes are reapplied before the buffers are rebound and each effect refreshes its
		// own state.
		buffer.texture1.setWrap(wrapX, wrapY);
		buffer.texture2.setWrap(wrapX, wrapY);
		for (int i = 0; i < PostProcessor.buffers.size; ++i) {
			PostProcessor.buffers.get(i).rebind();
		}
		for (RenderPass effect : effects) {
			effect.updateState();
		}
	}

	public void setWrap(Texture.TextureWrap clampX, Texture.TextureWrap clampY) {
		wrapX = clampX;
		wrapY = clampY;
		buffer.texture1.setWrap(wrapX, clampY);
		buffer.texture2.setWrap(wrapX, clampY);
	}

	public void render(com.badlogic.gdx.graphics.glutils.FrameBuffer target) {
		this.end();
		if (!captured) {
			return;
		}
		Array<RenderPass> active = activeEffects;
		final int last = active.size;
		if (last > 0) {
			Gdx.gl.glDisable(2884); // GL_CULL_FACE
			Gdx.gl.glDisable(2929); // GL_DEPTH_TEST
			// With n active effects, the first n-1 run buffer-to-buffer, each from the source to
			// the result buffer after capture(); e.g. three effects give two such passes, and the
			// third draws the final result.
			if (last > 1) {
				for (int i = 0; i < last - 1; ++i) {
					RenderPass effect = active.get(i);
					buffer.capture();
					effect.render(buffer.getSourceBuffer(), buffer.getResultBuffer());
				}
				buffer.end();
			}
			// The extra pass runs only when the final output goes to the screen.
			if (extraPass != null && target == null) {
				extraPass.apply();
			}
			active.get(last - 1).render(buffer.getResultBuffer(), target);
			Gdx.gl.glActiveTexture(33984); // GL_TEXTURE0
		} else {
			Gdx.app.log("PostProcessor", "No post-processor effects enabled, aborting render");
		}
	}

	public void renderToScreen() {
		this.render((com.badlogic.gdx.graphics.glutils.FrameBuffer) null);
	}
}
