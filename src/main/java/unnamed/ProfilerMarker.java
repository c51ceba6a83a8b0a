package unnamed;

/**
 * Marker interface for systems; it declares nothing.
 */
public interface ProfilerMarker {
}
