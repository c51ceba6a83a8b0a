/*
 * Ashley system that holds a camera and a CameraFollowSystem3 target, both set from outside;
 * update returns early until a camera is set.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.meldelin.heroes.components.Hero2;
import com.meldelin.heroes.components.Killable;

public class TargetSystem extends EntitySystem {

	private com.badlogic.gdx.graphics.OrthographicCamera viewport;
	private CameraFollowSystem3 target;

	public void setTarget(CameraFollowSystem3 target) {
		this.target = target;
	}

	@Override
	public void update(float deltaTime) {
		if (viewport == null) return;
		if (target == null) {
		}
	}

	public void setViewport(com.badlogic.gdx.graphics.OrthographicCamera viewport) {
		this.viewport = viewport;
	}

	@Override
	public void addedToEngine(Engine engine) {
		engine.getEntitiesFor(Family.all(Hero2.class).get());
		engine.getEntitiesFor(Family.all(Killable.class).get());
	}

}
