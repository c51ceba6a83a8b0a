package unnamed;

/**
 * Holds only abort, which never returns normally.
 */
public class NotImplementedStub {

	/**
	 * Always throws a NullPointerException.
	 */
	public void abort() {
		throw null;
	}

}
