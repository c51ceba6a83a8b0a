package unnamed;

/**
 * Adds nothing to BaseLifecycle. It exists as a separate type.
 */
public interface Lifecycle extends BaseLifecycle {
}
