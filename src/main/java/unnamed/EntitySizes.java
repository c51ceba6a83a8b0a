package unnamed;

public class EntitySizes {

	/**
	 * Entities with an obstacle model use the model's size. Others use the state region scaled by
	 * unitScale.
	 */
	public static float getWidth(com.badlogic.ashley.core.e entity) {
		ModelHolder oc = EntityMappers.obstacleMapper.a(entity);
		if (oc != null) {
			return oc.model.getWidth();
		}
		return EntityMappers.stateMapper.a(entity).region.s() * Dimensions.unitScale;
	}

	public static float getHeight(com.badlogic.ashley.core.e entity) {
		ModelHolder oc = EntityMappers.obstacleMapper.a(entity);
		if (oc != null) {
			return oc.model.getHeight();
		}
		return EntityMappers.stateMapper.a(entity).region.t() * Dimensions.unitScale;
	}
}
