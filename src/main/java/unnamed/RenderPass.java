/*
 * Base for a post-processing step that renders from an input frame buffer to an output one and can
 * be switched on or off; every pass starts enabled.
 */
package unnamed;

public abstract class RenderPass implements com.badlogic.gdx.utils.Disposable {

    protected boolean enabled = true;

    public abstract void render(com.badlogic.gdx.graphics.glutils.FrameBuffer input, com.badlogic.gdx.graphics.glutils.FrameBuffer output);

    public abstract void updateState();

    /**
     * Only hands the buffer to PostProcessor.applyScissor; nothing else is released here.
     */
    protected void disposeBuffer(com.badlogic.gdx.graphics.glutils.FrameBuffer buffer) {
        PostProcessor.applyScissor(buffer);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
