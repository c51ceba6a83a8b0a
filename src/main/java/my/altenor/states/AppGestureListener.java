/*
 * Gesture listener base holding its state; AppState wraps it in a GestureDetector.
 */
package my.altenor.states;

import com.badlogic.gdx.input.GestureDetector;

public abstract class AppGestureListener<T> implements GestureDetector.GestureListener {

    protected T state;

    public AppGestureListener(T state) {
        this.state = state;
    }
}
