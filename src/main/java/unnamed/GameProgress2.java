/*
 * Sets the listener's max speed to 3 plus 0.1 per elapsed whole second, only when the second
 * changes; a listener is required, e.g. 12,500 ms gives second 12 and speed 4.2.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;

public class GameProgress2 {
	private static SteeringBody listener;
	private static int lastSecond;

	public static void setListener(SteeringBody bodyProvider){
		listener = bodyProvider;
	}

	public static void setElapsedMillis(int ms){
		if(listener == null) throw new IllegalStateException();
		int second = MathUtils.floor(ms / 1000f);
		if(second != lastSecond) listener.setMaxSpeed(3 + 0.1f * second);
		lastSecond = second;
	}

	public static void clearListener(){
		listener = null;
	}
}
