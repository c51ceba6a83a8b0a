/*
 * Vibrates the device for the given number of milliseconds, but only while sound is switched on.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import my.altenor.SoundManager;

public class DebugTrace {
    public static void logIfEnabled(int length) {
        if (SoundManager.isSoundOn()) Gdx.input.vibrate(length);
    }
}
