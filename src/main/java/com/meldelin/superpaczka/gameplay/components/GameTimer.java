/*
 * Holds the single countdown timer and its display text. recalculate clamps the time to 0–120
 * seconds and derives the minutes, seconds and "m:ss" string from it.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.Component;
import com.badlogic.gdx.math.MathUtils;

import net.mostlyoriginal.api.Singleton;

@Singleton
public class GameTimer extends Component {

	public int time = 120;

	public int minutes;
	public int seconds;
	public String stringTime;

	public GameTimer() {
		recalculate(this.time);
	}

	public void recalculate(int newTime){
		this.time = MathUtils.clamp(newTime, 0, 120);

		// Integer division already floors; for 75 seconds, minutes is 1 and seconds is 15, giving
		// "1:15".
		this.minutes = MathUtils.floor(time / 60);
		this.seconds = time - (minutes * 60);
		// Seconds under ten get a leading zero, so 65 seconds shows as "1:05".
		this.stringTime = "" + minutes + ":" + (seconds < 10 ? "0" + seconds: seconds);
	}
}
