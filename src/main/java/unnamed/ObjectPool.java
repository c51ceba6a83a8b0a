/*
 * Keeps up to max freed objects in a stack. obtain returns the most recently freed object, or null
 * when the pool is empty, and never creates one. free throws for an object already held, which it
 * finds by an identity scan, and returns false when the pool is full. With max 2, freeing a and
 * then b makes obtain return b, then a, then null.
 */
package unnamed;

public class ObjectPool<T> implements Recycler<T> {
	private final Object[] objects;
	private int freeCount;

	public ObjectPool(int max) {
		if (max <= 0) {
			throw new IllegalArgumentException("The max pool size must be > 0");
		}
		objects = new Object[max];
	}
	
	private boolean contains(T declaringObject) {
		for (int i = 0; i < freeCount; i++) {
			if (objects[i] == declaringObject) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public T obtain() {		
		if (freeCount > 0) {
			int index = freeCount - 1;
			@SuppressWarnings("unchecked")
			T object = (T)objects[index];
			// Clearing the slot drops the pool's reference to the object it hands out.
			objects[index] = null;
            freeCount--;
            
            return object;
        } else {
            // the pool is empty, return null
            return null;
        }
	}

	@Override
	public boolean free(T object) {
		if (contains(object)) {
			throw new IllegalStateException("Already in the pool!");
		}
		
		if (freeCount < objects.length) {
			objects[freeCount++] = object;
			
			return true;
		} else {
			return false;
		}
	}
}
