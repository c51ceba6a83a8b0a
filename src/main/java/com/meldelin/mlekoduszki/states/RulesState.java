/*
 * Opens the rules screen. Input goes first to the renderer's scene2d stage, so the close button
 * sees touches, and then to the rules input processor. It catches the back key on Android, fires
 * the rules screen and rules-enter analytics events, and shows the home button. On dispose it
 * releases the renderer, clears input and logs the rules exit.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.meldelin.mlekoduszki.AnalyticsEvents;
import com.meldelin.mlekoduszki.ScreenEvents;
import com.meldelin.mlekoduszki.inputprocessors.RulesStateInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(RulesStateController.class)
@InputProcessorBinding(RulesStateInputProcessor.class)
@RenderWith(RulesStateRenderer.class)
public class RulesState extends AppState<RulesStateRenderer, RulesStateController> {
    public RulesState() {
        InputMultiplexer multiplexer = new InputMultiplexer();
        // renderer.stage is read here, so the renderer must already exist when this constructor
        // body runs.
        multiplexer.addProcessor(renderer.stage);
        multiplexer.addProcessor(new RulesStateInputProcessor(this));
        Gdx.input.setInputProcessor(multiplexer);
        
        if(Gdx.app.getType() == Application.ApplicationType.Android) {
            Gdx.input.setCatchBackKey(true);
        }
        
        ScreenEvents.showRulesScreen();
        AnalyticsEvents.logRulesEnter();
        ((UiScreen)Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
    }
    
    @Override
    public void dispose() {
        renderer.dispose();
        Gdx.input.setInputProcessor(null);
        AnalyticsEvents.logRulesExit();
    }
}
