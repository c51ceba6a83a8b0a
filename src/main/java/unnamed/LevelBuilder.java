package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.heroes.enums.Plan;

/**
 * Builds the parallax layers of a level, back to front; the super-fly layer is left to
 * FlightControl.
 */
public class LevelBuilder {
	private static final Plan[] LAYERS = {Plan.CLOUDS, Plan.BUILDINGS3, Plan.BUILDINGS2, Plan.BUILDINGS1, Plan.PLANTS, Plan.GRASS};

	@SuppressWarnings("unchecked")
	public static void build(PooledEngine engine) {
		for (Plan plan : LAYERS) {
			PlanEntityFactory.buildPlan(engine, plan, new Class[0]);
		}
	}
}
