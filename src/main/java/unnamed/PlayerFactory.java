package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.components.Destructible;
import my.altenor.models.SpineModel;

/**
 * Creates the player entity with its components and spine model.
 */
public class PlayerFactory {

	/**
	 * The entity is not added to the engine here, so the caller must add it.
	 */
	public static Entity createPlayerEntity(PooledEngine engine) {

		final Entity entity = engine.createEntity();

		entity.add(engine.createComponent(PositionComponent.class));
		entity.add(engine.createComponent(ModelHolder.class));
		entity.add(engine.createComponent(BoundsComponent3.class));
		entity.add(engine.createComponent(Destructible.class));
		entity.add(engine.createComponent(Animated.class));


		// setup the spine animation
		final SpineModel playerSpine = ModelLoader2.create(HeroesAssets.gameSpines, "water", SkinLookup.getSkin());
		// The model lives on ModelHolder, where CullingSystem reads it for its extent and hidden
		// flag.
		entity.getComponent(ModelHolder.class).model = playerSpine;
		// Starts the "sbay" animation with looping enabled.
		playerSpine.setAnimation("sbay", true);
		
		return entity;
	}
	
}
