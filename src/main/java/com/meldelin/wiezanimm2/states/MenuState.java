/*
 * Menu state bound by annotations to its controller, input processor and renderer. The constructor
 * starts the module's music loop, shows the home button page and, on the next frame, enables the
 * map on the UI stage. dispose disables the map again and kills every tween. setupInput is reached
 * from the play button or the space key.
 */
package com.meldelin.wiezanimm2.states;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.wiezanimm2.AnalyticsEvents;
import com.meldelin.wiezanimm2.ScreenEvents;
import com.meldelin.wiezanimm2.actions.ReturnToGameplayAction;
import com.meldelin.wiezanimm2.input.MenuInputProcessor;
import com.meldelin.wiezanimm2.systems.RenderSystem;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.InputSystemMarker;
import unnamed.JellyHintSettings;
import unnamed.MenuExitTransition;
import unnamed.MusicManager;
import unnamed.RenderWith;
import unnamed.UiScreen;

@InputSystemMarker
@ControllerBinding(MenuController.class)
@InputProcessorBinding(MenuInputProcessor.class)
@RenderWith(MenuRenderer.class)
public class MenuState extends AppState<MenuRenderer, MenuController> {
    /**
     * Advanced by MenuController each frame and used to run the renderer's intro; dispose kills
     * all its tweens.
     */
    final TweenManager tweenManager = new TweenManager();

    public MenuState() {
        if (!JellyHintSettings.isHintShown()) {
            RenderSystem.calculate();
            JellyHintSettings.registerCounts();
            JellyHintSettings.loadSkeletons();
        }
        MusicManager.playLoop(ModuleIdent.WIEZA);
        ((UiScreen) Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
       
        Gdx.app.postRunnable(() -> ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(true));

        ScreenEvents.trackMenu();
        AnalyticsEvents.logTimeOfDay();
    }

    @Override
    public void dispose() {
        ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
        tweenManager.killAll();
    }

    public void setupInput() {
        // Plays the renderer's exit animation with a ReturnToGameplayAction.
        new MenuExitTransition(renderer, new ReturnToGameplayAction()).playExitAnimation();
    }

    @Override
    protected boolean keepLastFrame() {
        return true;
    }

    @Override
    protected boolean lazyDispose() {
        return false;
    }
}
