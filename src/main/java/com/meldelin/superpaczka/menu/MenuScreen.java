/*
 * Sets up the menu as an Artemis world through the base screen's hooks. The constructor resets
 * game state, starts the loop music, shows the home UI page and map, and sends analytics events.
 * The hooks supply beans, input, logic and rendering systems and configuration. beans() lists the
 * camera field, which is only set in registerInputSystems, so that hook must have run first for
 * the camera to reach the world.
 */
package com.meldelin.superpaczka.menu;

import com.artemis.ArtemisPlugin;
import com.artemis.BaseSystem;
import com.artemis.WorldConfiguration;
import com.artemis.WorldConfigurationBuilder;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.superpaczka.AnalyticsEvents;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.ScreenEvents;
import com.meldelin.superpaczka.common.systems.GameWorldCalculateSystem;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.GameWorld;

import my.altenor.App;

import net.mostlyoriginal.api.SingletonPlugin;

import pl.mk5.gdx.arranger.runtime.StickToScreenSystem;

import unnamed.ComponentMappers2;
import unnamed.GameScreenBase;
import unnamed.UiScreen;

public class MenuScreen extends GameScreenBase {
    @Wire
    private GameWorld gameWorld;
    private Camera camera;

    public MenuScreen() {
        GameState.reset();

        GameAssets.Sounds.loopMusic.play();

        // The UI page and map calls run only when the application listener is a UiScreen.
        if (Gdx.app.getApplicationListener() instanceof UiScreen) {
            ((UiScreen) Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
            ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(true);

            // Enabling the map again on the next loop pass keeps it on even if something in
            // between turns it off.
            Gdx.app.postRunnable(() -> ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(true));
        }

        ScreenEvents.trackMenuScreen();
        AnalyticsEvents.trackDayPart();
    }

    @Override
    protected Object[] beans() {
        Array<Object> beanList = new Array<>(new Object[]{
                camera,
                new SkeletonRenderer(),
                new GameWorld(),
        });
        // Its init creates the menu entities from the layout file and fixes the sound icon.
        beanList.add(new SoundIconInitializer());
        return beanList.toArray();
    }

    @Override
    protected void customConfigurationAppend(WorldConfigurationBuilder configuration) {
        super.customConfigurationAppend(configuration);
        // SingletonPlugin lets @Singleton components such as BestScoreBoard be injected into
        // system fields.
        configuration.with(new ArtemisPlugin[]{new SingletonPlugin()});
    }

    @Override
    protected void customConfigurationAppend(WorldConfiguration configuration) {
        super.customConfigurationAppend(configuration);
        // Both the Batch and SpriteBatch keys resolve to the object returned by getAtlas, so
        // systems asking for either type get the same batch.
        configuration.register(Batch.class.getName(), App.getInstance().getAtlas());
        configuration.register(SpriteBatch.class.getName(), App.getInstance().getAtlas());
    }

    @Override
    protected ComponentMappers2 createMappersAggregator() {
        return null;
    }

    @Override
    public void dispose() {
        // Turns off the map that the constructor turned on.
        if (Gdx.app.getApplicationListener() instanceof UiScreen) {
            ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
        }
        super.dispose();
    }

    @Override
    protected void registerEntities() {
        // No entities are created here; this only applies the current screen size.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    protected Array<BaseSystem> registerInputSystems() {
        // World dimensions are computed before the camera is built and resized, so both use the
        // current screen size.
        GameWorld.calculate(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        camera = new Camera();
        camera.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        return Array.with(new BaseSystem[]{new GameWorldCalculateSystem(), new MenuSystem()});
    }

    @Override
    protected Array<BaseSystem> registerSystems() {
        return Array.with(new BaseSystem[]{new BestScoreSetupSystem()});
    }

    @Override
    protected Array<BaseSystem> registerRenderingSystems() {
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Array<BaseSystem> systems = new Array<>();
        systems.addAll(new BaseSystem[]{new StickToScreenSystem()});
        systems.addAll(new BaseSystem[]{new MenuRenderer()});
        return systems;
    }

    @Override
    public void resize(int width, int height) {
        // Both guards let resize be called during setup, from registerEntities and
        // registerRenderingSystems, before the wired GameWorld or the world exist.
        if (gameWorld != null) {
            gameWorld.resize(width, height);
        }
        if (world != null) {
            super.resize(width, height);
        }
    }
}
