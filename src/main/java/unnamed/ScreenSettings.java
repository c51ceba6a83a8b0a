package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * The map's one scale: the short screen side against the 2048 px art.
 */
public class ScreenSettings {

    public static float getScale() {
        return Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 2048f;
    }
}
