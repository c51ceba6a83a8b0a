package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The loading screen's sky: two layers of the cloud texture over the whole screen, tinted with
 * the two colours and, when animated, drifting sideways at different speeds.
 */
public class CloudEffect {
    private final TextureRegion region;
    private final Color back = new Color(), front = new Color();
    private boolean animated;
    private float offset;
    private int width, height;

    public CloudEffect(TextureRegion region) {
        this.region = region;
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void start(Color back, Color front, boolean animated) {
        this.back.set(back);
        this.front.set(front);
        this.animated = animated;
        offset = 0;
    }

    public void draw(Batch batch) {
        if (animated) {
            offset = (offset + Gdx.graphics.getDeltaTime() * 0.05f) % 1f;
        }
        Color old = batch.getColor().cpy();
        batch.setColor(back);
        drawLayer(batch, offset);
        // the loading screen draws with premultiplied alpha (ONE, ONE_MINUS_SRC_ALPHA)
        batch.setColor(front.r * 0.3f, front.g * 0.3f, front.b * 0.3f, 0.3f);
        drawLayer(batch, offset * 2f % 1f);
        batch.setColor(old);
    }

    private void drawLayer(Batch batch, float shift) {
        float x = -shift * width;
        batch.draw(region, x, 0, width, height);
        batch.draw(region, x + width, 0, width, height);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
