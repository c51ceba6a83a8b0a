/*
 * Adds frame time and returns true while still under the set duration; when it reaches the
 * duration, it returns false once and restarts from zero.
 */
package unnamed;

public class CooldownTimer {
    private float wholeTime, elapsed;
    private boolean status;
    public CooldownTimer(float value) {
        wholeTime = value;
    }
    public boolean update(float delta) {
        elapsed += delta;
        status = elapsed < wholeTime;
        if(!status) {
            elapsed = 0;
        }
        return status;
    }
}
