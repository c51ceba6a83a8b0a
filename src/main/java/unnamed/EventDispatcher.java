package unnamed;

public class EventDispatcher<T> {

    private com.badlogic.gdx.utils.SnapshotArray<ValueCallback<T>> listeners = new com.badlogic.gdx.utils.SnapshotArray<ValueCallback<T>>();

    public void addListener(ValueCallback<T> listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("unused")
    public void removeListener(ValueCallback<T> listener) {
        listeners.removeValue(listener, true);
    }

    public void clear() {
        listeners.clear();
    }

    /**
     * Each listener receives this dispatcher as its source. The count n is read once before the
     * loop, and if a listener throws, end() is not reached.
     */
    @SuppressWarnings({"unchecked", "unused"})
    public void dispatch(T value) {
        Object[] array = listeners.begin();
        for (int i = 0, n = listeners.size; i < n; i++) {
            ValueCallback<T> listener = (ValueCallback<T>) array[i];
            listener.onValueChanged(this, value);
        }
        listeners.end();
    }
}
