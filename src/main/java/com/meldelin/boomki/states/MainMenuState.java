/*
 * Sets up the main menu screen when constructed: it starts the looping menu music, fires the menu
 * screen and day-part analytics events, and shows the home page of the shared UI. The controller
 * and renderer classes are bound through the annotations.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.meldelin.boomki.AnalyticsEvents;
import com.meldelin.boomki.ScreenEvents;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.MusicManager;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(MainMenuStateController.class)
@RenderWith(MainMenuStateRenderer.class)
public class MainMenuState extends AppState<MainMenuStateRenderer, MainMenuStateController> {

    public MainMenuState() {
        MusicManager.playLoop(ModuleIdent.BOOMKI);

        ScreenEvents.showMenuScreen();
        AnalyticsEvents.sendDayPart();

        ((UiScreen) Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);

        // The setMapEnabled(true) call is deferred here and undone by setMapEnabled(false) in dispose().
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(true);
            }
        });
    }



    @Override
    public void dispose() {

        ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
    }

}
