/*
 * Loading step that passes the current screen size to the application's state manager and
 * completes inside start. In the controller's sequence it runs after the game has loaded.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;

/**
 * Resizes every state to the current Gdx.graphics.getWidth() and Gdx.graphics.getHeight() values,
 * then finishes immediately.
 */
public class ResizeStep implements LoadingStep {
    
    private boolean started;
    private boolean finished;

    @Override
    public void start(LoadingSystem system, ModuleIdent previousModule, ModuleIdent currentModule) {
        started = true;
        App
                .getInstance()
                .getStateManager()
                .resize3(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        finished = true;
    }
    
    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isDone() {
        return finished;
    }
}
