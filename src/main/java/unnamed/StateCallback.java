package unnamed;

import com.meldelin.happiesnimm2.states.GameplayState;

/**
 * Runnable that calls lockSystems() on the GameplayState given to its constructor.
 */
public class StateCallback implements Runnable {

    private GameplayState state;

    public StateCallback (GameplayState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.lockSystems();
    }
}
