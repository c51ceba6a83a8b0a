package unnamed;

import com.badlogic.gdx.Application;

/**
 * Stand-in for the browser (WebGL/GWT) backend's application, which this build does not include.
 * Only GameOverInputProcessor's WebGL-only branch names it; on desktop and in tests Gdx.app is
 * never one of these.
 */
public abstract class WebGlApplication implements Application {

    public abstract void setEnabled(boolean enabled);
}
