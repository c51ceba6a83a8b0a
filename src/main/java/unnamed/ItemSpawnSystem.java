package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.RandomXS128;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.BonusHolder;
import com.meldelin.heroes.components.Controllable;
import com.meldelin.heroes.components.Killable;

public class ItemSpawnSystem extends EntitySystem {
	private IterableArrayWrapper<Entity> activeEntities;
	private IterableArrayWrapper<Entity> entityPool;
	private com.badlogic.gdx.graphics.h viewport;
	private RandomXS128 random;
	private CoinSpawnSystem2 listener;

	private CooldownTimer spawnTimer;

	private CameraFollower effectSpawner;

	public void setListener(CoinSpawnSystem2 listener) {
		this.listener = listener;
	}

	@Override
	public void e(float deltaTime) {
		// Nothing spawns until a listener is set.
		if (listener == null) return;
		// Spawns only on ticks where the timer reports false and a viewport exists.
		if (!spawnTimer.update(deltaTime) && viewport != null) {
			if (activeEntities.size() > 10) {
				return;
			}
			// About a 20% chance per eligible tick.
			if (random.nextFloat() * 100 <= 20) {
				spawnItem();
			}
		}
	}

	protected void spawnItem() {
		// Checked again because spawnItem can be called directly; spawning stops once more than 10
		// BonusHolder entities are active.
		if (activeEntities.size() > 10) {
			return;
		}
		OffsetComponent2 position = GameMappers.movementMapper.a(entityPool.first());
		Entity item = EntitySpawner.spawn(effectSpawner);
		if (item != null) {
			Mappers.animations.a(item);
			listener.addEntity(Controllable.class, item);
		}
	}

	/**
	 * Must run after a(Engine), which creates effectSpawner.
	 */
	public void setViewport(com.badlogic.gdx.graphics.h viewport) {
		this.viewport = viewport;
		effectSpawner.setCamera(viewport);
	}

	@Override
	public void a(Engine engine) {
		super.a(engine);
		activeEntities = engine.a(Family.a(BonusHolder.class).a());
		entityPool = engine.a(Family.a(Killable.class).a());
		random = new RandomXS128();
		spawnTimer = new CooldownTimer(0.1f);
		effectSpawner = new CameraFollower((PooledEngine) engine);
	}
}
