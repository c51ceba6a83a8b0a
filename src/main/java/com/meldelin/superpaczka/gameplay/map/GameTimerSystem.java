package com.meldelin.superpaczka.gameplay.map;

import com.artemis.BaseSystem;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.gameplay.GameConfig;
import com.meldelin.superpaczka.gameplay.components.GameTimer;
import com.meldelin.superpaczka.gameplay.events.ExtraTime;
import com.meldelin.superpaczka.gameplay.events.GameOverNow;
import com.meldelin.superpaczka.gameplay.events.NoMuchTimeLeft;
import com.meldelin.superpaczka.gameplay.events.NoMuchTimeLeftTicTac;

import net.mostlyoriginal.api.event.common.EventSystem;
import net.mostlyoriginal.api.event.common.Subscribe;

/**
 * The round's countdown: takes one second off GameTimer per second of world time. Each time-left
 * event is sent once when the time falls to its limit (again only after extra time lifted it
 * above), and GameOverNow once when the time reaches 0.
 */
public class GameTimerSystem extends BaseSystem {
	public GameTimer gameTimer;

	@Wire
	private EventSystem eventSystem;

	private float elapsed;
	private boolean over;

	@Override
	protected void processSystem() {
		if (over) {
			return;
		}
		elapsed += world.delta;
		while (elapsed >= 1f && !over) {
			elapsed -= 1f;
			int before = gameTimer.time;
			gameTimer.recalculate(before - 1);
			int now = gameTimer.time;
			if (before > GameConfig.NO_MUCH_TIME_LEFT_LIMIT && now <= GameConfig.NO_MUCH_TIME_LEFT_LIMIT) {
				eventSystem.dispatch(NoMuchTimeLeft.get());
			}
			if (before > GameConfig.NO_MUCH_TIME_LEFT_LIMIT_TICTAC && now <= GameConfig.NO_MUCH_TIME_LEFT_LIMIT_TICTAC) {
				eventSystem.dispatch(NoMuchTimeLeftTicTac.get());
			}
			if (now == 0) {
				over = true;
				eventSystem.dispatch(GameOverNow.get());
			}
		}
	}

	/**
	 * Runs after the other ExtraTime listeners, so they still see the time before the bonus.
	 */
	@Subscribe(priority = -1)
	public void extraTime(ExtraTime event) {
		if (!over) {
			gameTimer.recalculate(gameTimer.time + event.getExtraSeconds());
		}
	}
}
