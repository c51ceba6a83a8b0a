/*
 * Swaps the running game module. loadModule disposes the current module at once, then, in a
 * runnable given to Gdx.app.postRunnable, builds the new one through ModuleFactory, wraps and
 * launches it, and dispatches "game_loaded" with the ident. The instance initializer stores each
 * new launcher, so getInstance returns the latest one and throws if none was constructed.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.EventManager;

public class GameLauncher extends EventManager {
    private static GameLauncher instance;
    private static final ModuleFactory moduleFactory = new ModuleFactory();

    public AppModuleWrapper<? extends App> currentModule;

    {
        instance = this;
    }

    public static GameLauncher getInstance() {
        if (instance == null) throw new IllegalStateException();
        return instance;
    }

    /**
     * Stops music, disposes the module and resets the batch from UiScreen.getAtlas() so it is not
     * left drawing and has blending on.
     */
    private void disposeCurrent() {
        if (currentModule != null) {
            MusicManager.stopMusic();
            currentModule.dispose();

            // batch.end() is only called when batch.isDrawing() returns true.
            if (((UiScreen) Gdx.app.getApplicationListener()).getAtlas().isDrawing()) {
                ((UiScreen) Gdx.app.getApplicationListener()).getAtlas().end();
            }

            ((UiScreen) Gdx.app.getApplicationListener()).getAtlas().enableBlending();
            currentModule = null;
        }
    }

    public <T> GameLauncher loadModule(ModuleIdent moduleIdent) {
        disposeCurrent();

        // currentModule stays null until this runnable runs, so enableRendering does nothing in
        // between; on a ReflectionException it also stays null and no event is dispatched.
        Gdx.app.postRunnable(() -> {
            try {
                currentModule = new AppModuleWrapper<>(moduleIdent, moduleFactory.create(moduleIdent));
                currentModule.launch();

                dispatch("game_loaded", moduleIdent);
            } catch (ReflectionException e) {
                e.printStackTrace();
            }
        });

        return this;
    }

    public GameLauncher enableRendering() {
        if (currentModule != null) {
            currentModule.enableRendering();
        }

        return this;
    }
}
