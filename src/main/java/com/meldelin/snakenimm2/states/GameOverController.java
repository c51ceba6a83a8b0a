/*
 * Per-frame controller for the game-over state; its update is empty, so the state runs no
 * per-frame logic of its own.
 */
package com.meldelin.snakenimm2.states;

import my.altenor.states.AppController;

public class GameOverController extends AppController<GameOverState>{
    public GameOverController(GameOverState state) {
        super(state);
    }

    @Override
    public void update(float delta) {
    }
}
