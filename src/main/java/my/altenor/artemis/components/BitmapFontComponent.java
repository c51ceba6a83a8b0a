/*
 * Holds a BitmapFont with the text to draw, a target wrap width, horizontal alignment and a wrap
 * flag.
 */
package my.altenor.artemis.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontComponent extends Component {

    public BitmapFont bitmapFont;
    public String text = "";
    public float targetWidth = 0;
    public int   halign  = 8; // Align.left
    public boolean wrap    = false;

}
