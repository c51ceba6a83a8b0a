/*
 * Builds a pooled obstacle entity with model, position and obstacle components, and gives it the
 * obstacle's Spine model from ModelLoader2.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.enums.Obstacle;

import my.altenor.models.SpineModel;

/**
 * Obstacle entities: a pooled model of the obstacle, its position and its type.
 */
public class ObstacleFactory {

	public static Entity createObstacle(PooledEngine engine, Obstacle obstacle) {
		Entity entity = engine.createEntity();
		entity.add(engine.createComponent(ModelHolder.class));
		entity.add(engine.createComponent(PositionComponent.class));
		entity.add(engine.createComponent(ObstacleHolder.class));

		SpineModel model = ModelLoader2.getObstacleModel(obstacle);
		// Only skeletons that have an "sbay" animation get it, looped; others keep the setup pose
		// that load left them in.
		if (model.findAnimation("sbay") != null) {
			model.setAnimation("sbay", true);
		}
		entity.getComponent(ModelHolder.class).model = model;
		entity.getComponent(ObstacleHolder.class).obstacle = obstacle;
		return entity;
	}

	/**
	 * The same model lookup, without making an entity.
	 */
	public static SpineModel getObstacleModel(Obstacle obstacle) {
		return ModelLoader2.getObstacleModel(obstacle);
	}
}
