package unnamed;

public class PixelSnapper {


    /**
     * Snaps to the size of a pixel, by scaling the world position by the number of pixels in a world unit and snapping
     * that to a whole number, then scaling back down.
     * @param pixels the number of pixels in a world unit
     * @param worldPos the location of something in the world
     * @return the position snapped to the pixel grid
     */
    public static float snapToPixel(float pixels, float worldPos)
    {
        // A pixels value of zero divides by zero, giving NaN or an infinity.
        return com.badlogic.gdx.math.MathUtils.floor(worldPos * pixels) / pixels;
    }
}
