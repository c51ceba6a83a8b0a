package unnamed;

import com.badlogic.gdx.graphics.Color;

/**
 * Tween target (VectorTweenAccessor) that moves a WorldRenderer's ambient colour from one colour
 * to another as its alpha runs from 0 to 1.
 */
public class ColorTransition {
    private final WorldRenderer rayHandler;
    private final Color color;
    private final Color targetColor;
    private float alpha;

    public ColorTransition(WorldRenderer rayHandler, Color from, Color to) {
        this.rayHandler = rayHandler;
        this.color = from;
        this.targetColor = to;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Color getColor() {
        return color;
    }

    public Color getTargetColor() {
        return targetColor;
    }

    public void setColor(Color color) {
        this.color.set(color);
        rayHandler.setClearColor(this.color);
    }
}
