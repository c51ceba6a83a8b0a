package com.meldelin.nimm2.megaapp.loading;

import com.badlogic.gdx.utils.Timer;

import unnamed.GameLauncher;

/**
 * Runs one second after loading completes: enables rendering of the loaded module and clears all states.
 */
class LoadingFinishTask extends Timer.Task {

    LoadingFinishTask(LoadingController controller) {
    }

    @Override
    public void run() {
        GameLauncher.getInstance().enableRendering();
        StateManagerHolder.getInstance().stateManager.clearStates();
    }
}
