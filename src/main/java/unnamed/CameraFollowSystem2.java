/*
 * Eases each Transform2 entity's movement position toward an x derived from the camera position
 * and the entity's scale, leaving y unchanged. setCamera must be called before any entity is
 * processed.
 */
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

	private com.badlogic.gdx.graphics.OrthographicCamera camera;

	private final Vector2 targetPosition = new Vector2();

	
	/**
	 * Starts at the screen width at construction and is replaced by resize; it bounds how far from
	 * the target a position may be and still ease.
	 */
	private int screenWidth = Gdx.graphics.getWidth();

	public CameraFollowSystem2() {
		super(com.badlogic.ashley.core.Family.all(Transform2.class).get());
	}

	public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera) {
		this.camera = camera;
	}

	@Override
	public void resize(int width, int height) {
		this.screenWidth = width;
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		final Transform2 t = Mappers.transforms.get(entity);
		final Vector2 p = ComponentMappers.movementMapper.get(entity).position;

		// Camera x scaled by 1 - scale, plus velocity.x: scale 0.5, camera 100 and velocity 10
		// give 60.
		targetPosition.x = t.velocity.x + (camera.position.x * (1 - t.scale));
		targetPosition.y = p.y;
		
		// Within one screen width, each frame closes deltaTime*2 of the gap; any farther away, x
		// snaps to the target.
		if (Math.abs(p.x - targetPosition.x) < screenWidth) {
			p.lerp(targetPosition, deltaTime * 2);
		} else {
			p.x = targetPosition.x;
		}

	}

}
