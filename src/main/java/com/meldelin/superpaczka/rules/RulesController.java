/*
 * Per-frame logic for the rules screen: it advances the renderer's stage and sends the app to the
 * menu state when a new touch lands on the close button sprite.
 */
package com.meldelin.superpaczka.rules;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.menu.MenuScreen;

import my.altenor.App;
import my.altenor.states.AppController;

public class RulesController extends AppController<RulesState2>
{

    public RulesController(RulesState2 state)
    {
        super(state);
    }

    @Override
    public void update(float delta)
    {
        // Until the shared state holds a renderer there is no stage to advance and no button to
        // test.
        if (state.renderer == null) return;

        state.renderer.stage.act(delta);

        // touch coordinates have a top-left origin, the close button a bottom-left one
        if (Gdx.input.justTouched()
                && state.renderer.closeButton.getBoundingRectangle().contains(new Vector2(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY())))
            {
                App.getInstance().getStateManager().setState(MenuScreen.class);
            }
    }

}
