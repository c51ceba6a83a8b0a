package unnamed;

/**
 * Listener called with the dispatcher that emitted a change and the new value.
 */
public interface ValueCallback<T> {
    public void onValueChanged(EventDispatcher<T> emitter, T value);
}
