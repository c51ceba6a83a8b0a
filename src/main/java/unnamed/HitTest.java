/*
 * Returns the first frame of a SpriteComponent2 whose tile contains the touch point, or null if
 * none does. Each tile spans from the frame's position to that position plus ArenaFactory's tile
 * size.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.meldelin.snakenimm2.factories.ArenaFactory;

public class HitTest {

    public static Vector2Flag findObjectAt(SpriteComponent2 spriteCache, float touchX, float touchY) {

        Array<Vector2Flag> vector2s = spriteCache.frames;

        Vector2Flag hitTile = null;
        GridPoint size = ArenaFactory.getTileSize();

        for (Vector2Flag vector : vector2s) {
            // Edges are inclusive, so a touch on a border shared by two tiles hits the one listed
            // first.
            if (touchX >= vector.position.x && touchX <= vector.position.x + size.x) {
                if (touchY >= vector.position.y && touchY <= vector.position.y + size.y) {
                    hitTile = vector;
                    break;
                }
            }
        }
        return hitTile;
    }

}
