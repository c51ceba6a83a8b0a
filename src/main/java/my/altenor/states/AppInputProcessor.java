/*
 * Input processor base holding its state; AppState adds it to an InputMultiplexer.
 */
package my.altenor.states;

import com.badlogic.gdx.InputProcessor;

public abstract class AppInputProcessor<T extends AppState> implements InputProcessor {

    protected T state;

    public AppInputProcessor(T state) {
        this.state = state;
    }
}
