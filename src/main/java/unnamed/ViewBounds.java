/*
 * Returns a new rectangle larger than the virtual viewport; a 100 by 50 viewport gives x -75, y
 * -17.5, width 250 and height 112.5.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class ViewBounds {

    public static Rectangle getViewBounds(){
        Point2 viewport = OrthographicRenderingSystem.virtual;
        float width = viewport.x;
        float height = viewport.y;
        return new Rectangle(-width*0.75f, -height*0.35f, width*2.5f, height*2.25f);
    }

}
