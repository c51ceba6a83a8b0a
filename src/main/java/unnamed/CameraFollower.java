/*
 * Implements EntityProvider by creating an item through ItemFactory and placing it relative to the
 * camera and the position it placed last. provide returns null until setCamera has been called.
 * Otherwise it puts the item a random fraction of the viewport width past the last target while
 * that target is beyond 90% of the view width, or else 1.5 viewports past the left edge, at a
 * random height between 50% and 80% of the viewport height, and then records that position as
 * lastTarget.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class CameraFollower implements EntityProvider {

	static {
		new Array<Vector2>();
	}

	private PooledEngine engine;

	/**
	 * Both offsets are 0.2, so MathUtils.random(0.2, 0.2) yields 0.2; with viewport width 20 the
	 * gap after the last target is 4.
	 */
	private Vector2 leadOffset = new Vector2(0.2f, 0);
	private Vector2 trailOffset = new Vector2(0.2f, 0);
	private Vector2 lastTarget;
	private com.badlogic.gdx.graphics.OrthographicCamera camera;

	public CameraFollower(PooledEngine engine){
		this.engine = engine;
	}

	public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera){
		this.camera = camera;
	}

	@Override
	public Entity provide() {
		if(camera == null) return null;
		Entity logo = ItemFactory.createItem(engine);
		SpriteComponent3 state = ComponentMappers.spriteMapper.get(logo);
		PositionComponent movement = ComponentMappers.movementMapper.get(logo);

		// follow the last target while it is still far to the right, otherwise place ahead of the view
		float offsetX;
		if(lastTarget != null && ViewCulling.toViewX(camera, lastTarget.x) > 0.9f * AbstractRenderer.viewport.x){
			offsetX = lastTarget.x + MathUtils.random(leadOffset.x, trailOffset.x) * AbstractRenderer.viewport.x;
		}else{
			offsetX = ViewCulling.leftEdge(camera) + 1.5f * AbstractRenderer.viewport.x;
		}
		float offsetY = MathUtils.random(0.5f * AbstractRenderer.viewport.y, 0.8f * AbstractRenderer.viewport.y);

		movement.position = new Vector2(offsetX, offsetY);

		// A copy, so later changes to the component's position do not move this reference point.
		lastTarget = new Vector2(movement.position);

		return logo;
	}
}
