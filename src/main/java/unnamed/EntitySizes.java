/*
 * Gives an entity's world width and height from its ModelHolder model when it has one, otherwise
 * from its sprite region scaled by AbstractRenderer.unitScale.
 */
package unnamed;

public class EntitySizes {

	public static float getWidth(com.badlogic.ashley.core.Entity entity) {
		ModelHolder oc = ComponentMappers.modelMapper.get(entity);
		if (oc != null) {
			return oc.model.getWidth();
		}
		// The fallback needs a sprite component. The width here comes from the region height, and
		// getHeight below uses the region width.
		return ComponentMappers.spriteMapper.get(entity).sprite.getRegionHeight() * AbstractRenderer.unitScale;
	}

	public static float getHeight(com.badlogic.ashley.core.Entity entity) {
		ModelHolder oc = ComponentMappers.modelMapper.get(entity);
		if (oc != null) {
			return oc.model.getHeight();
		}
		return ComponentMappers.spriteMapper.get(entity).sprite.getRegionWidth() * AbstractRenderer.unitScale;
	}
}
