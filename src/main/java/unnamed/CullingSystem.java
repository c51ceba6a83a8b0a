/*
 * Each frame, sets every model entity to hidden or visible, depending on whether its horizontal
 * extent, mapped into view coordinates, overlaps a band a little wider than the viewport. Nothing
 * happens until setCamera has been called, and the entity list is taken from the engine in
 * addedToEngine.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.meldelin.heroes.Mappers;

/**
 * Hides model entities that lie outside the camera's horizontal view range.
 */
public class CullingSystem extends EntitySystem {

	private ImmutableArray<Entity> modelEntities;
	private com.badlogic.gdx.graphics.OrthographicCamera camera;

	public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera) {
		this.camera = camera;
	}

	private float viewMaxX;
	private float viewMinX;

	@Override
	public void update(float delta) {

		if (camera == null) return;

		// initialize the viewable x boundaries
		if (viewMaxX == 0) viewMaxX = 1.1f * AbstractRenderer.viewport.x;
		// The band is computed lazily on the first update and reaches 10% past each edge: a
		// viewport width of 100 gives -10 to 110. A value of zero counts as not yet set.
		if (viewMinX == 0) viewMinX = -0.10f * AbstractRenderer.viewport.x;


		// Walks the family list from its end; the first artifact entity met ends the whole pass,
		// so entities before it keep their previous hidden flag.
		for(int i = modelEntities.size() - 1; i >= 0; --i) {
            Entity entity = modelEntities.get(i);

			// stop at the first artifact entity
			if (Mappers.artifacts.get(entity) != null) {
				return;
			}


			final ModelHolder modelHolder = ComponentMappers.modelMapper.get(entity);
			final PositionComponent position = ComponentMappers.movementMapper.get(entity);

			float viewX = ViewCulling.toViewX(camera, position.position.x);

			// The model height times the x scale acts as a half-extent on each side. With viewX
			// 105, height 10 and scale 1: 95 < 110 and 115 > -10, so the entity stays visible.
			if (viewX - modelHolder.model.getHeight() * position.scale.x < viewMaxX &&
				viewX + modelHolder.model.getHeight() * position.scale.x > viewMinX) {
				modelHolder.hidden = false;
			} else {
				modelHolder.hidden = true;
			}
		}
			
	}

	@Override
	public void addedToEngine(Engine engine) {

		modelEntities = engine.getEntitiesFor(Family.all(ModelHolder.class).get());

	}

	
}
