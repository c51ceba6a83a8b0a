/*
 * Returns the current view bounds shrunk to 85% of the width and 90% of the height, around the
 * same centre.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class HitboxUtils {

    public static Rectangle getShrunkBounds () {
        Rectangle bounds = ViewBounds.getViewBounds();
        Vector2 centre = new Vector2(bounds.x + bounds.width * 0.5f, bounds.y + bounds.height * 0.5f);
        bounds.setSize(bounds.width * 0.85f, bounds.height * 0.90f);
        // Recentres after resizing: bounds 100 wide at x 0 become 85 wide at x 7.5.
        bounds.setPosition(centre.x - bounds.width * 0.5f , centre.y - bounds.height * 0.5f);

        return bounds;
    }

}
