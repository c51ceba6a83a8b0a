package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.systems.InputSystem;

public class SnakeResetTask implements Runnable {
	private com.badlogic.ashley.core.d engine;
	private com.badlogic.ashley.core.e entity;
	private float originalX;
	private Runnable callback;

	public SnakeResetTask(com.badlogic.ashley.core.d engine, com.badlogic.ashley.core.e entity, Runnable callback) {
		this.callback = callback;
		this.entity = entity;
		this.engine = engine;
		// Captured once, so the later restore uses the value from construction time.
		this.originalX = entity.a(TextureOffsetComponent.class).scale.x;
	}

	@Override
	public void run() {
		Vector2 offset = EntityFamilies.scaleMapper.a(entity).scale;
		// Shrinks by 0.05, clamped to [0, 1], so 0.5 becomes 0.45, and y is kept equal to x.
		offset.x = com.badlogic.gdx.math.f.a(offset.x - 0.05f, 0, 1);
		offset.y = offset.x;
		engine.b(InputSystem.class).queueAction(new Runnable() {
			@Override
			public void run() {
				// The entity may have lost the component by the time the queued action runs.
				if (EntityFamilies.scaleMapper.a(entity) == null) {
					return;
				}
				Vector2 offset = EntityFamilies.scaleMapper.a(entity).scale;
				offset.x = originalX;
				offset.y = originalX;
			}
		});
		// The callback runs immediately, before the queued restore.
		if (callback != null) {
			callback.run();
		}
	}

}
