/*
 * Controller base holding its state; AppState.update drives update with a clamped dt.
 */
package my.altenor.states;

public abstract class AppController<T extends AppState> {
    protected T state;

    public AppController(T state) {
        this.state = state;
    }

    public abstract void update(float dt);
}
