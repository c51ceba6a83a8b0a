/*
 * Pool of font copies, filled up to its size at construction. Each copy reuses the source font's
 * file, flip flag, texture region and integer-position setting, and a log line is written whenever
 * one is made.
 */
package my.altenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontPool extends ObjectPool<BitmapFont> {

    protected final BitmapFont font;

    public BitmapFontPool(int size, BitmapFont f) {
        super(size, size);
        font = f;
        fill();
    }

    @Override
    public BitmapFont newObject() {
        Gdx.app.log("BitmapFontPool", "create new font " + font.getData().fontFile.path());
        return new BitmapFont(new BitmapFont.BitmapFontData(font.getData().fontFile, font.getData().flipped), font.getRegion(), font.usesIntegerPositions());
    }
}
