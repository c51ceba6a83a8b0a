/*
 * Ashley system that removes each ObstacleHolder entity whose x position, mapped through
 * ViewCulling with the camera, falls left of AbstractRenderer.viewport.x. Processing is off from
 * construction, and update returns early until setCamera supplies a camera. The entity list is the
 * live family array taken when the system joins an engine.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.meldelin.heroes.components.ObstacleHolder;

/**
 * Removes obstacles which have left the viewport.
 */
public class OffscreenRemovalSystem extends EntitySystem {
	private ImmutableArray<Entity> entities;
	private OrthographicCamera camera;

	public OffscreenRemovalSystem() {
		// The engine calls update only while processing is on, so something has to enable it
		// before any removal happens.
		setProcessing(false);
	}

	@Override
	public void addedToEngine(Engine engine) {
		entities = engine.getEntitiesFor(Family.all(ObstacleHolder.class).get());
	}

	@Override
	public void update(float deltaTime) {
		if (camera == null) {
			return;
		}

		// Walks from the end, so if a removal shrinks the live array immediately, no entity is
		// skipped.
		for (int i = entities.size() - 1; i >= 0; --i) {
			Entity obstacle = entities.get(i);
			PositionComponent pc = ComponentMappers.movementMapper.get(obstacle);

			final boolean outsideViewport = ViewCulling.toViewX(camera, pc.position.x) < AbstractRenderer.viewport.x;
			if (outsideViewport) {
				getEngine().removeEntity(obstacle);
			}
		}
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}
}
