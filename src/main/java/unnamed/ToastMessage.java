package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.meldelin.nimm2.megaapp.GameResources;

public class ToastMessage implements Resizable {

    private final Sprite background;
    private final Vector2 anchor, textPosition;
    private String text;

    private BitmapFont font;


    public ToastMessage() {
        background = SpriteFactory2.createSprite(GameResources.Assets, "bg_toast", ScreenSettings.getScale() * 1.1f);
        anchor = new Vector2();
        textPosition = new Vector2();

        font = GameResources.defaultFont;
    }

    /**
     * Draws nothing until show has set text; hide keeps the text, so a hidden toast still issues
     * draw calls at alpha 0.
     */
    public void draw(Batch batch) {
        if (text != null) {
            background.draw(batch);

            // The font is drawn with straight-alpha blending, then the batch is left in GL_ONE,
            // GL_ONE_MINUS_SRC_ALPHA for whatever draws next.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            font.draw(batch, text, textPosition.x, textPosition.y, background.L(), Align.center, false);
            batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    @Override
    public void resize(int width, int height) {
        background.b(anchor.x - background.L() * 0.5f, anchor.y - background.E() * 0.5f);

        int newLines = 0;
        // Needs text set by show first; with text still null this loop throws.
        for (char ch : text.toCharArray()) {
            if (ch == '\n') {
                newLines++;
            }
        }

        // Each newline lifts the text start by one x-height, so two newlines raise it by 2 ×
        // getXHeight().
        textPosition.set(background.M(), background.N() + background.E() * 0.5f + font.getXHeight() * newLines);
    }

    public void show(float x, float y, String text) {
        this.text = text;
        // x is bounded between half of L() and c() minus that half.
        anchor.set(MathUtils.a(x, background.L() * 0.5f, Gdx.graphics.c() - background.L() * 0.5f), y);
        resize(Gdx.graphics.c(), Gdx.graphics.a());

        background.setColor(1, 1, 1, 1);
        font.setColor(1, 1, 1, 1);
    }

    public void hide() {
        if (text == null) {
            return;
        }

        background.setColor(0, 0, 0, 0);
        font.setColor(1, 1, 1, 0);
    }
}
