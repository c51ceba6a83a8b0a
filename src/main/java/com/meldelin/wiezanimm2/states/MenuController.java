/*
 * Each frame advances the menu tweens, then starts the exit transition once an open popup reports
 * finished and no transition is running.
 */
package com.meldelin.wiezanimm2.states;

import my.altenor.states.AppController;

import unnamed.MenuTransitions;

public class MenuController extends AppController<MenuState> {
    public MenuController(MenuState state) {
        super(state);
    }

    @Override
    public void update(float delta) {
        state.tweenManager.update(delta);

        if (state.renderer.popup != null && state.renderer.popup.isFinished() && !MenuTransitions.isTransitioning())
            MenuTransitions.exit(state);

    }
}
