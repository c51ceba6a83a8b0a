/*
 * Hands out texture regions in a repeating cycle, one per nextFrame call; both array constructors
 * wrap the regions and delegate to the first constructor.
 */
package unnamed;

public class RoundRobinSupplier implements TextureSupplier {

    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> frames;
    private int index;

    public RoundRobinSupplier(com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> frames, int offset) {
        this.frames = frames;

        // Starting before slot zero makes the first call return frame 0.
        this.index = -1;
    }

    /**
     * With three frames, successive calls return 0, 1, 2, 0, and so on.
     */
    public com.badlogic.gdx.graphics.g2d.TextureRegion nextFrame() {
        index++;
        if (index >= frames.size) {
            index = 0;
        }
        return frames.get(index);
    }

    public RoundRobinSupplier(com.badlogic.gdx.graphics.g2d.TextureRegion[] regions, int offset) {
        this(new com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion>(regions), offset);
    }

    public RoundRobinSupplier(com.badlogic.gdx.graphics.g2d.TextureRegion[] regions) {
        this(regions, 1);
    }

}
