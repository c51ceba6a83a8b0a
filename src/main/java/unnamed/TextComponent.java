/*
 * Pooled Ashley component holding a text, a font, elapsed time, a visible-character count and a
 * finished flag; reset restores the field initializers' defaults, so a reused instance starts out
 * like a new one.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Pool;

public class TextComponent implements Component, Pool.Poolable {
    public String text = "";
    public float elapsed = 0f;
    public int visibleChars = 8;
    public boolean finished = false;
    public BitmapFont font;

    @Override
    public void reset() {
        font = null;
        text = "";
        elapsed = 0f;
        visibleChars = 8;
        finished = false;
    }
}
