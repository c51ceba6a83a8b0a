/*
 * Ashley component holding four colors and a dirty flag; reset clears both so a pooled instance
 * starts empty.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

public class ColorComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    public boolean dirty;
    public Color color1, color2, color3, color4;

    @Override
    public void reset() {
        dirty = false;
        color1 = color2 = color3 = color4 = null;
    }
}
