/*
 * Counts elapsed time and raises the stage every ten seconds. On the first update and after each
 * stage change it writes GameConfig values for the stages that have a case, then calls
 * onStageAdvanced once. Stages without a case leave the settings unchanged.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.meldelin.heroes.components.Health;
import com.meldelin.heroes.engine.EngineHooks;

/**
 * Advances the game stage every ten seconds and applies the matching difficulty settings.
 */
public class DifficultyStageSystem extends EntitySystem {
	private float elapsed;
	private int stage;
	/**
	 * Starts true so stage 0's settings are applied on the very first update.
	 */
	private boolean stagePending = true;

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		engine.getEntitiesFor(Family.all(Health.class).get());
	}

	@Override
	public void update(float deltaTime) {
		advanceTimer(deltaTime);

		if (stagePending) {
			switch (stage) {
				case 0:
					GameConfig.coinCount = 5;
					GameConfig.speedLimit = 10;
					GameConfig.gravityScale = 1;
					break;
				case 1:
					// Stage 1 passes the engine to EngineHooks instead of changing settings.
					EngineHooks.onEngineCreated(getEngine());
					break;
				case 2:
					GameConfig.coinCount = 7;
					break;
				case 5:
					GameConfig.coinCount = 20;
					GameConfig.gravityScale = 1;
					break;
				case 6:
					GameConfig.coinCount = 10;
					break;
				case 9:
					GameConfig.coinCount = 12;
					break;
				case 11:
					GameConfig.coinCount = 15;
					break;
				case 20:
					GameConfig.coinCount = 50;
					break;
				case 3:
					GameConfig.gravityScale = 1;
					break;
				case 7:
					GameConfig.coinCount = 11;
					break;
				case 4:
					GameConfig.coinCount = 10;
					break;
				case 15:
					GameConfig.coinCount = 40;
					break;
				case 24:
					GameConfig.coinCount = 60;
					break;
				case 12:
					// The second assignment overwrites the first, so stage 12 ends with 40 coins.
					GameConfig.coinCount = 30;
					GameConfig.coinCount = 40;
					break;
			}
		}

		// Runs after the switch so the hook sees the new settings; clearing the flag stops both
		// from repeating until advanceTimer sets it again.
		if (stagePending) {
			onStageAdvanced();
			stagePending = false;
		}
	}

	protected void advanceTimer(float deltaTime) {
		elapsed += deltaTime;
		// Resetting to 0 instead of subtracting 10 drops leftover time: at 9.95 s plus a 0.1 s
		// frame the stage advances and the extra 0.05 s is lost.
		if (elapsed >= 10) {
			stage++;
			elapsed = 0;
			stagePending = true;
		}
	}

	/**
	 * Hook invoked each time a new difficulty stage is reached. Does nothing here.
	 */
	protected void onStageAdvanced() {
	}
}
