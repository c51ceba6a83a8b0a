/*
 * A sprite that reports its width as its text's measured width in its font, and owns that font.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Disposable;

public class TextSprite extends com.badlogic.gdx.graphics.g2d.Sprite implements Disposable {

    private BitmapFont font;
    private String text;

    @Override
    public float getWidth() {
        // A new GlyphLayout is built on each call.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(getFont(), text);
        return layout.width;
    }

    public BitmapFont getFont() {
        return font;
    }

    @Override
    public void dispose() {
        // The font is null after this, so getWidth must not be called afterwards.
        font.dispose();
        font = null;
    }
}
