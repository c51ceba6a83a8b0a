package unnamed;

/**
 * A pass the post-processor runs before its last effect draws to the screen.
 */
public interface RenderPass2 {
	void apply();
}
