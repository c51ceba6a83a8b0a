/*
 * Float wrappers over java.lang.Math trigonometry; the Deg variants multiply degrees by
 * 0.017453292, about pi/180, so cosDeg(180) gives about -1.
 */
package unnamed;

public class AngleMath {
   public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static float cosDeg(float degrees) {
        return (float) Math.cos(degrees * 0.017453292f);
    }

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static float sinDeg(float degrees) {
        return (float) Math.sin(degrees * 0.017453292f);
    }

    public static float atan2(float y,float x){
        return (float) Math.atan2(y,x);
    }
}
