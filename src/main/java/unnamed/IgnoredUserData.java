package unnamed;

/**
 * User data of a body that the coin queries pass over.
 */
public interface IgnoredUserData {
}
