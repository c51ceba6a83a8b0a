/*
 * Holds no state and does no per-frame work; the menu's animation is started by its renderer.
 */
package com.meldelin.mlekoduszki.states;

import my.altenor.states.AppController;

public class MainMenuStateController extends AppController<MainMenuState> {
    public MainMenuStateController(MainMenuState state) {
        super(state);
    }
    
    @Override
    public void update(float delta) {

    }
}
