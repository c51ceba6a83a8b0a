package unnamed;

/**
 * Keeps the size until apply passes it on; apply may be repeated.
 */
public class ScreenSize2 {
    int width, height;

    public ScreenSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void apply() {
        com.badlogic.gdx.Gdx.gl20.glBlendFunc(width, height);
    }
}
