package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;

/**
 * A loaded module: its ident and App. GameLoader sets it up and marks it initialized; the host
 * draws it only once rendering is enabled, when the loading screen is done.
 */
public class AppModuleWrapper<T extends App> {
    public final ModuleIdent moduleIdent;
    public final T app;
    private boolean initialized;
    private boolean renderingEnabled;

    public AppModuleWrapper(ModuleIdent moduleIdent, T app) {
        this.moduleIdent = moduleIdent;
        this.app = app;
    }

    public void launch() {
        new GameLoader(this).run();
    }

    public void markInitialized() {
        initialized = true;
        app.onStart();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The module is shown from now on, laid out for the screen as it is then.
     */
    public void enableRendering() {
        renderingEnabled = true;
        if (initialized) {
            app.refresh();
        }
    }

    public boolean isRenderingEnabled() {
        return renderingEnabled && initialized;
    }

    public void resize(int width, int height) {
        app.resize(width, height);
    }

    public ModuleIdent getModule() {
        return moduleIdent;
    }

    /**
     * Disposes the module through its own App.dispose, on the render thread's next pass: the Timer
     * tasks and runnables it has queued run first, and those it would still schedule are dropped.
     */
    public void dispose() {
        if (initialized) {
            Gdx.app.postRunnable(() -> {
                app.dispose();
                Timer.instance().clear();
            });
        }
    }
}
