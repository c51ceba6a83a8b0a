/*
 * Mutable float point. set copies another point and returns this for chaining, and toString gives
 * e.g. 1.0x2.0.
 */
package unnamed;

public class Point2 {

    public float x;
    public float y;

    public Point2() {

    }

    public Point2 set(Point2 position) {
        this.x = position.x;
        this.y = position.y;
        return this;
    }

    @Override
    public String toString() {
        return x + "x" + y;
    }

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
