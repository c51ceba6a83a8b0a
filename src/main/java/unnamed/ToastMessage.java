/*
 * Toast overlay made of a background sprite with centred text. show stores the text and anchor,
 * lays out through resize and makes both parts opaque. hide fades both to zero alpha but keeps the
 * text, so draw keeps running. Nothing is drawn before the first show, because draw checks text
 * for null.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.meldelin.nimm2.megaapp.MegaAppAssets;

public class ToastMessage implements Resizable {

    private final Sprite background;
    private final Vector2 anchor, textPosition;
    private String text;

    private BitmapFont font;


    public ToastMessage() {
        background = SpriteFactory2.createSprite(MegaAppAssets.atlas, "bg_toast", ScreenSettings.getScale() * 1.1f);
        anchor = new Vector2();
        textPosition = new Vector2();

        font = MegaAppAssets.defaultFont;
    }

    public void draw(Batch batch) {
        if (text != null) {
            background.draw(batch);

            // Straight alpha blending for the glyphs, then back to the ONE, ONE_MINUS_SRC_ALPHA
            // blend the batch used before.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            font.draw(batch, text, textPosition.x, textPosition.y, background.getWidth(), Align.center, false);
            batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Centres the background on the stored anchor; the width and height arguments are not
        // read.
        background.setPosition(anchor.x - background.getWidth() * 0.5f, anchor.y - background.getHeight() * 0.5f);

        // Reads text, so resize needs an earlier show; with text still null this loop throws.
        int newLines = 0;
        for (char ch : text.toCharArray()) {
            if (ch == '\n') {
                newLines++;
            }
        }

        // The text box starts at the background's left edge and mid-height, raised one xHeight per
        // newline; two newlines raise it by twice the xHeight.
        textPosition.set(background.getX(), background.getY() + background.getHeight() * 0.5f + font.getXHeight() * newLines);
    }

    public void show(float x, float y, String text) {
        this.text = text;
        // x is bounded between half of getWidth() and Gdx.graphics.getWidth() minus that half.
        anchor.set(MathUtils.clamp(x, background.getWidth() * 0.5f, Gdx.graphics.getWidth() - background.getWidth() * 0.5f), y);
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        background.setColor(1, 1, 1, 1);
        font.setColor(1, 1, 1, 1);
    }

    public void hide() {
        // Does nothing before the first show.
        if (text == null) {
            return;
        }

        // Background goes fully transparent black and the font alpha goes to 0, while text stays
        // set.
        background.setColor(0, 0, 0, 0);
        font.setColor(1, 1, 1, 0);
    }
}
