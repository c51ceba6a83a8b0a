package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sprite whose corners blend between two colours: left to right when horizontal, else top to
 * bottom.
 */
public class GradientSprite extends Sprite {

    private boolean horizontal;

    public GradientSprite(TextureRegion region) {
        super(region);
    }

    public void setGradient(Color first, Color second, boolean horizontal) {
        this.horizontal = horizontal;
        float a = first.toFloatBits();
        float b = second.toFloatBits();
        float[] vertices = getVertices();
        // corners: bottom-left, top-left, top-right, bottom-right
        vertices[SpriteBatch.C1] = horizontal ? a : b;
        vertices[SpriteBatch.C2] = a;
        vertices[SpriteBatch.C3] = horizontal ? b : a;
        vertices[SpriteBatch.C4] = b;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    /** The first gradient colour, read back from the top-left vertex. */
    public Color getStartColor() {
        Color color = new Color();
        Color.abgr8888ToColor(color, getVertices()[SpriteBatch.C2]);
        return color;
    }

    /** The second gradient colour, read back from the bottom-right vertex. */
    public Color getEndColor() {
        Color color = new Color();
        Color.abgr8888ToColor(color, getVertices()[SpriteBatch.C4]);
        return color;
    }
}
