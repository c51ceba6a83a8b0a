/*
 * ObjectPool whose obtain and free both run under one private lock, so no two threads are inside
 * them at once.
 */
package unnamed;

public class SyncPool<T> extends ObjectPool<T> {
    private final Object lock = new Object();

    public SyncPool(int max) {
        super(max);
    }

    @Override
    public T obtain() {
        synchronized (lock) {
            return super.obtain();
        }
    }

    @Override
    public boolean free(T object) {
        synchronized (lock) {
            return super.free(object);
        }
    }
}
