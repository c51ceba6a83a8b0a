package unnamed;

public abstract class RenderPass implements com.badlogic.gdx.utils.m {

    /**
     * Passes start enabled; this class only stores the flag and never checks it before render.
     */
    protected boolean enabled = true;

    public abstract void render(com.badlogic.gdx.graphics.glutils.c input, com.badlogic.gdx.graphics.glutils.c output);

    public abstract void updateState();

    protected void disposeBuffer(com.badlogic.gdx.graphics.glutils.c buffer) {
        PostProcessor.applyScissor(buffer);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
