/*
 * Advances the renderer's scene2d stage each frame, which runs actor actions and lets the scroll
 * pane update its scrolling.
 */
package com.meldelin.mlekoduszki.states;

import my.altenor.states.AppController;

public class RulesStateController extends AppController<RulesState> {
    private RulesStateRenderer renderer;
    
    public RulesStateController(RulesState state) {
        super(state);
        renderer = state.renderer;
    }
    
    @Override
    public void update(float delta) {
        renderer.stage.act(delta);
    }
}
