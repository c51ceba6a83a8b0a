package unnamed;

public class RoundRobinSupplier implements TextureSupplier {

    private com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.o> frames;
    private int index;

    public RoundRobinSupplier(com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.o> frames, int offset) {
        this.frames = frames;

        // Starting at -1 makes the first call return frame 0.
        this.index = -1;
    }

    /**
     * Cycles through the frames in order. For example, three frames return 0, 1, 2, 0, 1.
     */
    public com.badlogic.gdx.graphics.g2d.o nextFrame() {
        index++;
        if (index >= frames.b) {
            index = 0;
        }
        return frames.get(index);
    }

    public RoundRobinSupplier(com.badlogic.gdx.graphics.g2d.o[] regions, int offset) {
        this(new com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.o>(regions), offset);
    }

    public RoundRobinSupplier(com.badlogic.gdx.graphics.g2d.o[] regions) {
        this(regions, 1);
    }

}
