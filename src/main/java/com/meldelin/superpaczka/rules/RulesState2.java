/*
 * Screen state for the rules view, bound to RulesRenderer and RulesController through annotations.
 * The constructor routes input first to the renderer's stage and then to a RulesInputHandler.
 * dispose clears the input processor and releases the rules assets.
 */
package com.meldelin.superpaczka.rules;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.meldelin.superpaczka.AnalyticsEvents;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.ScreenEvents;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.RenderWith;

@RenderWith(RulesRenderer.class)
@ControllerBinding(RulesController.class)
public class RulesState2 extends AppState<RulesRenderer, RulesController>
{

    public RulesState2()
    {
        // Order matters: the multiplexer offers each event to the stage first, and the handler
        // only sees events the stage does not consume.
        InputMultiplexer imp = new InputMultiplexer();
        imp.addProcessor(renderer.stage);
        imp.addProcessor(new RulesInputHandler(this));
        Gdx.input.setInputProcessor(imp);

        if (Gdx.app.getType() == Application.ApplicationType.Android)
        {
            // Back key presses then reach the input processors instead of leaving the app.
            Gdx.input.setCatchBackKey(true);
        }

        ScreenEvents.trackRulesScreen();
        AnalyticsEvents.trackRulesEnter();
    }

    @Override
    public void dispose()
    {
        Gdx.input.setInputProcessor((InputProcessor) null);

        GameAssets.disposeRules();

        AnalyticsEvents.trackRulesExit();
    }

}
