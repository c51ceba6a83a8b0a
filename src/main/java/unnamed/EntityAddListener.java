/*
 * Each added entity has its model-mapper component's model loaded; removals are ignored.
 */
package unnamed;

public class EntityAddListener implements com.badlogic.ashley.core.EntityListener {

	@Override
	public void entityAdded(com.badlogic.ashley.core.Entity entity) {
		ModelLoader2.load(ComponentMappers.modelMapper.get(entity).model);

	}

	@Override
	public void entityRemoved(com.badlogic.ashley.core.Entity entity) {
	}

}
