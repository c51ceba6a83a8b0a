/*
 * Switches the running libGDX application over to one game module. It sets the Spine base path and
 * the App instance, fades out music, and installs fresh assets-holder and config instances. It
 * then runs the module's setup and copies the module's holder, config, clear color and state
 * manager onto the application listener. The listener is cast to App throughout, so it must be
 * one. After the custom actions run, the module is marked initialized and resized to the current
 * screen size.
 */
package unnamed;

import com.badlogic.gdx.utils.reflect.ReflectionException;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;
import my.altenor.models.SpineModel;

class GameLoader implements Runnable {
    private final AppModuleWrapper moduleWrapper;

    /**
     * Static, so every loader shares one GameCustomActions instance.
     */
    private final static GameCustomActions customActions = new GameCustomActions();

    GameLoader(AppModuleWrapper moduleWrapper) {
        this.moduleWrapper = moduleWrapper;
    }

    @Override
    public void run() {
        SpineModel.setBasePath("games/" + moduleWrapper.moduleIdent.getIdent());
        App.setInstance(moduleWrapper.app);

        MusicManager.fadeOutMusic();

        // These instances exist only until setup returns; a ReflectionException is printed, and
        // setup still runs.
        try {
            ((App) com.badlogic.gdx.Gdx.app.getApplicationListener())
                    .setAssetsHolder((AssetsHolder) com.badlogic.gdx.utils.reflect.ClassReflection.newInstance(moduleWrapper
                            .app.getAssetsHolderClass()));
            ((App) com.badlogic.gdx.Gdx.app.getApplicationListener())
                    .setCoreConfig((CoreConfig) com.badlogic.gdx.utils.reflect.ClassReflection.newInstance(moduleWrapper.app.getCoreConfigClass()));
        } catch (ReflectionException e) {
            e.printStackTrace();
        }

        moduleWrapper.app.setup();

        ((App) com.badlogic.gdx.Gdx.app.getApplicationListener()).setAssetsHolder(moduleWrapper.app.getAssetsHolder());
        ((App) com.badlogic.gdx.Gdx.app.getApplicationListener()).setCoreConfig(moduleWrapper.app.getCoreConfig());
        ((App) com.badlogic.gdx.Gdx.app.getApplicationListener()).setClearColor(moduleWrapper.app.getClearColor());
        ((App) com.badlogic.gdx.Gdx.app.getApplicationListener()).setStateManager(moduleWrapper.app.getStateManager());

        customActions.handleModule(moduleWrapper);

        moduleWrapper.markInitialized();

        moduleWrapper.resize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
    }
}
