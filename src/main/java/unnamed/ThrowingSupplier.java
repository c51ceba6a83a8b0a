/*
 * Value-producing callback whose call may throw any checked exception.
 */
package unnamed;

public interface ThrowingSupplier<V> {

	V call () throws Exception;
}
