package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Transform2;

/**
 * Pulls each entity's x position toward a target derived from the camera position.
 */
public class CameraFollowSystem2 extends FamilyIteratingSystem implements Resizable {

	private com.badlogic.gdx.graphics.h camera;

	private final Vector2 targetPosition = new Vector2();

	
	/**
	 * Starting width, replaced on every resize.
	 */
	private int screenWidth = Gdx.b.c();

	public CameraFollowSystem2() {
		super(com.badlogic.ashley.core.h.a(Transform2.class).a());
	}

	public void setCamera(com.badlogic.gdx.graphics.h camera) {
		this.camera = camera;
	}

	@Override
	public void resize(int width, int height) {
		this.screenWidth = width;
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		final Transform2 t = Mappers.transforms.a(entity);
		final Vector2 p = MovementMappers.movementMapper.a(entity).position;

		// At t.scale 1 the camera term drops out, and at 0 it counts fully.
		targetPosition.x = t.velocity.x + (camera.a.x * (1 - t.scale));
		// The target y is the current y, so only x is pulled.
		targetPosition.y = p.y;
		
		// Within one screen width the position eases in. Farther away it snaps, so a large jump is
		// not animated.
		if (Math.abs(p.x - targetPosition.x) < screenWidth) {
			p.lerp(targetPosition, deltaTime * 2);
		} else {
			p.x = targetPosition.x;
		}

	}

}
