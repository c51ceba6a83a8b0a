/*
 * Sprite subclass that measures and draws a BitmapFont string instead of a texture. Width and
 * height come from a fresh GlyphLayout of the text, and draw renders the text at the sprite's x
 * and y. With a null font, both sizes are 0 and nothing is drawn.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Disposable;

public class TextLabel extends Sprite implements Disposable {
    private BitmapFont font;
    private String text;
    private float outlineWidth;

    public TextLabel(BitmapFont font) {
        this.font = font;
        this.text = "";
    }

    public TextLabel(BitmapFont font, String text) {
        this.font = font;
        setText(text);
    }

    @Override
    public float getHeight() {
        if (font == null) {
            return 0;
        }

        GlyphLayout glyphLayout = new GlyphLayout();

        // A non-zero outlineWidth is passed as the wrap target width, so the measured height grows
        // with the number of wrapped lines.
        if (outlineWidth == 0) {
            glyphLayout.setText(getFont(), text);
        }
        else {
            glyphLayout.setText(getFont(), text, font.getColor(), outlineWidth, 8, true);
        }

        return glyphLayout.height;
    }

    @Override
    public float getWidth() {
        if (font == null) {
            return 0;
        }

        GlyphLayout glyphLayout = new GlyphLayout();

        // Uses the same layout as getHeight, so width and height agree for a given outlineWidth.
        if (outlineWidth == 0) {
            glyphLayout.setText(getFont(), text);
        }
        else {
            glyphLayout.setText(getFont(), text, font.getColor(), outlineWidth, 8, true);
        }

        return glyphLayout.width;
    }

    public BitmapFont getFont() {
        return font;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Writes the alpha into the font's own color, which affects every label sharing this
     * BitmapFont instance; the font must not be null here.
     */
    @Override
    public void setAlpha(float alpha) {
        Color color = font.getColor();
        color.a = alpha;
        font.setColor(color);
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    @Override
    public void draw(Batch batch) {
        if (font != null) {
            font.draw(batch, text, getX(), getY());
        }
    }

    public void drawWrapped(Batch batch, float targetWrap, int halignment, boolean wrapByWords) {
        if (font != null) {
            font.draw(batch, text, getX(), getY(), targetWrap, halignment, wrapByWords);
        }
    }

    @Override
    public void dispose() {
    }


}
