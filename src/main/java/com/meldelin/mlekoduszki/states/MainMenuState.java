/*
 * Enters the main menu. It starts looping this module's music, fires the menu screen and day-part
 * analytics events, shows page 8 of the home button UI, and enables the stage's map on a later
 * frame. dispose releases the renderer, clears the input processor and disables the map again.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.meldelin.mlekoduszki.AnalyticsEvents;
import com.meldelin.mlekoduszki.ScreenEvents;
import com.meldelin.mlekoduszki.inputprocessors.MainMenuStateInputProcessor;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.MusicManager;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(MainMenuStateController.class)
@InputProcessorBinding(MainMenuStateInputProcessor.class)
@RenderWith(MainMenuStateRenderer.class)
public class MainMenuState extends AppState<MainMenuStateRenderer, MainMenuStateController> {
    public MainMenuState() {
        MusicManager.playLoop(ModuleIdent.MLEKODUSZKI);

        ScreenEvents.showMenuScreen();
        AnalyticsEvents.logDayPart();
        ((UiScreen)Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
        // Posted as a runnable, so setMapEnabled(true) runs on the render thread after the current
        // work rather than during construction.
        Gdx.app.postRunnable(() -> ((UiScreen)Gdx.app.getApplicationListener()).getStage().setMapEnabled(true));
    }

    @Override
    public void dispose() {
        renderer.dispose();
        Gdx.input.setInputProcessor(null);
        ((UiScreen)Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
    }
}
