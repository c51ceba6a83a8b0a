/*
 * Shrinks an entity's texture-offset scale by 0.05, clamped to 0 to 1, with y set equal to x. It
 * then queues an action on InputSystem that restores both to the x captured at construction. The
 * optional callback runs right after the action is queued.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.systems.InputSystem;

public class SnakeResetTask implements Runnable {
	private com.badlogic.ashley.core.Engine engine;
	private com.badlogic.ashley.core.Entity entity;
	private float originalX;
	private Runnable callback;

	public SnakeResetTask(com.badlogic.ashley.core.Engine engine, com.badlogic.ashley.core.Entity entity, Runnable callback) {
		this.callback = callback;
		this.entity = entity;
		this.engine = engine;
		// Read once here, so the entity must already carry a TextureOffsetComponent when the task
		// is made.
		this.originalX = entity.getComponent(TextureOffsetComponent.class).scale.x;
	}

	@Override
	public void run() {
		Vector2 offset = EntityFamilies.textureOffsetComponentMapper.get(entity).scale;
		// Example: 0.03 becomes 0 and 0.5 becomes 0.45; the value never goes below 0.
		offset.x = com.badlogic.gdx.math.MathUtils.clamp(offset.x - 0.05f, 0, 1);
		offset.y = offset.x;
		engine.getSystem(InputSystem.class).queueAction(new Runnable() {
			@Override
			public void run() {
				// The restore is skipped when the entity no longer has the component by the time
				// the action runs.
				if (EntityFamilies.textureOffsetComponentMapper.get(entity) == null) {
					return;
				}
				Vector2 offset = EntityFamilies.textureOffsetComponentMapper.get(entity).scale;
				offset.x = originalX;
				offset.y = originalX;
			}
		});
		if (callback != null) {
			callback.run();
		}
	}

}
