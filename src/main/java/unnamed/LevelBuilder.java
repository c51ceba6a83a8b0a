package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.enums.Plan;

/**
 * Builds the parallax layers of a level, back to front; the super-fly layer is left to
 * FlightControl.
 */
public class LevelBuilder {
	private static final Plan[] LAYERS = {Plan.CLOUDS, Plan.BUILDINGS3, Plan.BUILDINGS2, Plan.BUILDINGS1, Plan.PLANTS, Plan.GRASS};

	@SuppressWarnings("unchecked")
	public static void build(PooledEngine engine) {
		// The sky: a gradient over the whole view (drawn from the render system's cached block),
		// day colours C/D at ground level that SpaceEnemySystem blends towards A/B higher up.
		Entity sky = engine.createEntity();
		ViewComponent view = engine.createComponent(ViewComponent.class);
		TintComponent tint = engine.createComponent(TintComponent.class);
		tint.colorA = Color.valueOf("0b1033");
		tint.colorB = Color.valueOf("2b3f8f");
		tint.colorC = Color.valueOf("56c3e2");
		tint.colorD = Color.valueOf("b7ebfa");
		view.view = new GradientSprite(new TextureRegion(HeroesAssets.whitePixel));
		view.view.setBounds(0, 0, AbstractRenderer.viewport.x, AbstractRenderer.viewport.y);
		view.view.setGradient(tint.colorC, tint.colorD, false);
		sky.add(view);
		sky.add(tint);
		engine.addEntity(sky);
		for (Plan plan : LAYERS) {
			PlanEntityFactory.buildPlan(engine, plan, new Class[0]);
		}
	}
}
