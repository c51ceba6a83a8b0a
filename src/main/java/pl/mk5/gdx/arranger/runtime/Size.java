/*
 * Mutable width/height pair used for stamp and texture sizes. The copying constructor and
 * set(Size) read the other instance's fields, so afterwards the two stay independent. clear zeroes
 * both values, and TextureStampResolver treats a zero as a dimension that has not been set.
 */
package pl.mk5.gdx.arranger.runtime;

public class Size {

    public float width, height;

    public Size() {
    }

    public Size(float width, float height) {
        set(width, height);
    }

    /**
     * Passing null throws NullPointerException inside set(Size).
     */
    public Size(Size size) {
        set(size);
    }

    public void set(Size size) {
        width = size.width;
        height = size.height;
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void clear() {
        width = 0;
        height = 0;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
