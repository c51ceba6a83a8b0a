package unnamed;

public class ScaledViewport2 extends PixelViewport {
    private float scale;
    public ScaledViewport2(com.badlogic.gdx.graphics.a camera) {
        this.scale = 1.0F;
        this.setCamera(camera);
    }

    @Override
    public void resize(int screenWidth, int screenHeight, boolean centerCamera) {
        this.setScreenBounds(0, 0, screenWidth, screenHeight);
        this.setWorldSize((float)screenWidth * this.scale, (float)screenHeight * this.scale);
        this.apply(centerCamera);
    }

    public ScaledViewport2() {
        this(new com.badlogic.gdx.graphics.h());
    }
}
