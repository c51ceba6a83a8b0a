/*
 * Counts references to one non-null object, starting at 1 for the creator; retain and release
 * change the count without bounds.
 */
package unnamed;

public class RefCounter {

	Object target;
	int count = 1;

	public RefCounter(Object target) {
		if (target == null)
			throw new IllegalArgumentException("Object must not be null");
		this.target = target;
	}

	public void release() {
		count--;
	}

	public int getCount() {
		return count;
	}

	public void retain() {
		count++;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> tClass) {
		return (T) target;
	}

}
