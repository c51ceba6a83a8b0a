/*
 * Stack of prebuilt objects. fill() adds max new objects, and obtain() pops the last one or builds
 * a fresh object once the stack is empty.
 */
package my.altenor;

import com.badlogic.gdx.utils.Array;

public abstract class ObjectPool<T> {
	protected final Array<T> freeObjects;
	protected final int max;
	
	public ObjectPool(int max, int init) {
		freeObjects = new Array<T>(false, max);
		this.max = max;
	}

	public void fill() {
		for (int i = 0; i < max; i++) {
			freeObjects.add(newObject());
		}
	}

	public T obtain() {
		return freeObjects.size == 0 ? newObject() : freeObjects.pop();
	}

	protected abstract T newObject();
}
