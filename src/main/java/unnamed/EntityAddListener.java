package unnamed;

/**
 * Passes each received entity's obstacle object to ModelLoader2.load.
 */
public class EntityAddListener implements com.badlogic.ashley.core.f {

	@Override
	public void a(com.badlogic.ashley.core.e entity) {
		ModelLoader2.load(ComponentMappers.obstacleMapper.a(entity).obj);

	}

	@Override
	public void b(com.badlogic.ashley.core.e entity) {
	}

}
