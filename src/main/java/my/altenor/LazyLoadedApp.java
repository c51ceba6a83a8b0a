/*
 * Startup variant of App that prepares the app the same way but waits for the assets holder to
 * dispatch "LOADED" before warming up the state classes and entering the start state. Unlike
 * App.create(), it does not call applyDesktopConfig() or onStart(). It sets frameTimeCap before
 * loading, so frames rendered while loading already use the cap.
 */
package my.altenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.reflect.ClassReflection;

import my.altenor.states.GameStateManager;
import my.altenor.states.State;

import unnamed.Callback;

/**
 * Only difference between App and LazyLoadedApp is LazyLoadedApp
 * configure state after assetsHolder finish loading all assets.
 */
public abstract class LazyLoadedApp extends App {

    @Override
    public void create() {
        instance = this;
        clearColor = new com.badlogic.gdx.graphics.Color(0, 0, 0, 1);
        stateManager = new GameStateManager(this);
        configure();
        batch = createBatch();

        initAssetsHolder();
        initCoreConfig();

        registerTweenAccessors();
        frameTimeCap = getDefaultFrameTimeCap();
        assetsHolder.loadAssets();
        // Registered after loadAssets(), so it only hears a LOADED dispatched afterwards; the
        // listener stays registered after it runs.
        assetsHolder.addListener("LOADED", new Callback() {
            @Override
            public void invoke(Object... args) {
                boolean isSound = SoundManager.isSoundOn();
                SoundManager.setSoundEnabled(false);
                Class<? extends State>[] sClasses = coreConfig.getStateClasses();
                for (Class<? extends State> sClz: sClasses) {
                    try {
                        ClassReflection.newInstance(sClz).dispose();
                    } catch (Exception e) { Gdx.app.log("App", e.getLocalizedMessage(), e); }
                }
                SoundManager.setSoundEnabled(isSound);
                stateManager.setState(coreConfig.getStartState());
            }
        });
    }
}
