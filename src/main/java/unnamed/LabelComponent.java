/*
 * Ashley component holding a label's font, text, size, wrapping, alignment, elapsed time and
 * measured width; being Poolable, it can be recycled through a pool.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Pool.Poolable;

public class LabelComponent implements Component, Poolable {
   public BitmapFont font;
    public String text = "";
    public float elapsed = 0;
    public int size = 8;
    public boolean wrap = false;
    public int align = com.badlogic.gdx.utils.Align.center;
    public float textWidth;


    /**
     * Each value here matches its field initializer, so a recycled component looks newly built.
     */
    @Override
    public void reset() {
        this.font =  null;
        this.text = "";
        this.elapsed = 0;
        this.size = 8;
        this.wrap = false;
        this.align = com.badlogic.gdx.utils.Align.center;
        this.textWidth = 0;
    }
}
