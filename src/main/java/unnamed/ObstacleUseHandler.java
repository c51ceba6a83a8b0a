package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.heroes.enums.Bonus;

/**
 * Starts and ends the invisibility bonus: obstacles fade and stop hurting the hero while it lasts.
 */
public class ObstacleUseHandler {

	public static void process(PooledEngine engine) {
		engine.getSystem(HeroBonusSystem.class).setEnabled(false);
		engine.getSystem(InvisibilityEffect.class).setProcessing(true);
		TimeElapsedBoxManager.addBox(engine, Bonus.INVISIBLE);
	}

	public static void onBonusEnd(Engine engine) {
		TimeElapsedBoxManager.removeBox((PooledEngine) engine, Bonus.INVISIBLE);
		// Super fly keeps the hazards off until it ends itself.
		if (!engine.getSystem(SuperFlyBonus.class).checkProcessing()) {
			engine.getSystem(HeroBonusSystem.class).setEnabled(true);
		}
	}
}
