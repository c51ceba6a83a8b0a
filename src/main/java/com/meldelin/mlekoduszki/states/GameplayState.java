/*
 * Starts a round of gameplay. Input is routed through a multiplexer of key, touch and gesture
 * handlers, and the intro is marked active for half a second. It also catches the back key on
 * Android and fires the gameplay screen and game-start analytics events before showing the home
 * button. dispose releases the renderer and clears the global input processor.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.mlekoduszki.AnalyticsEvents;
import com.meldelin.mlekoduszki.ScreenEvents;
import com.meldelin.mlekoduszki.inputprocessors.GameplayGestureListener;
import com.meldelin.mlekoduszki.inputprocessors.GameplayKeyProcessor;
import com.meldelin.mlekoduszki.inputprocessors.GameplayStateInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(GameplayStateController.class)
@InputProcessorBinding(GameplayStateInputProcessor.class)
@RenderWith(GameplayStateRenderer.class)
public class GameplayState extends AppState<GameplayStateRenderer, GameplayStateController> {
    /**
     * This is true for the first 0.5 seconds after construction; the timer scheduled in the
     * constructor clears it.
     */
    public boolean introActive = true;

    public GameplayState() {
        // The multiplexer offers each event to its processors in the order added: key processor,
        // then the state input processor, then the gesture detector. It stops at the first one
        // that reports the event handled.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(new GameplayKeyProcessor(this));
        multiplexer.addProcessor(new GameplayStateInputProcessor(this));
        multiplexer.addProcessor(new GestureDetector(new GameplayGestureListener(this)));
        Gdx.input.setInputProcessor(multiplexer);
        
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                introActive = false;
            }
        }, 0.5f);

        if(Gdx.app.getType() == Application.ApplicationType.Android) {
            Gdx.input.setCatchBackKey(true);
        }

        ScreenEvents.showGameplayScreen();
        AnalyticsEvents.logGameStart();
        ((UiScreen)Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
    }
    
    @Override
    public void dispose() {
        renderer.dispose();
        Gdx.input.setInputProcessor(null);
    }
}
