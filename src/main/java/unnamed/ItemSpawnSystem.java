/*
 * Ashley system that takes items from a camera-bound provider and hands each one to a
 * CoinSpawnSystem2 listener as a Controllable entity. addedToEngine builds the entity views, the
 * random source, a 0.1 second cooldown timer and the provider, and setViewport must come after it.
 * update does nothing until both a listener and a viewport are set. It only tries to spawn on
 * frames where the timer's update returns false, and never while more than ten bonus-holding
 * entities exist.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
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
	private ImmutableArray<Entity> activeEntities;
	private ImmutableArray<Entity> entityPool;
	private com.badlogic.gdx.graphics.OrthographicCamera viewport;
	private RandomXS128 random;
	private CoinSpawnSystem2 listener;

	private CooldownTimer spawnTimer;

	private CameraFollower effectSpawner;

	public void setListener(CoinSpawnSystem2 listener) {
		this.listener = listener;
	}

	@Override
	public void update(float deltaTime) {
		if (listener == null) return;
		if (!spawnTimer.update(deltaTime) && viewport != null) {
			if (activeEntities.size() > 10) {
				return;
			}
			// nextFloat() * 100 <= 20 gives about a 20 percent chance on each eligible frame.
			if (random.nextFloat() * 100 <= 20) {
				spawnItem();
			}
		}
	}

	protected void spawnItem() {
		// The cap is repeated here so direct calls, including calls from subclasses, also stop
		// above ten bonus holders.
		if (activeEntities.size() > 10) {
			return;
		}
		PositionComponent position = ComponentMappers.movementMapper.get(entityPool.first());
		Entity item = effectSpawner.provide();
		// provide may return null, and in that case the listener is not called.
		if (item != null) {
			Mappers.animations.get(item);
			listener.addEntity(Controllable.class, item);
		}
	}

	/**
	 * Must run after addedToEngine(Engine), which creates effectSpawner.
	 */
	public void setViewport(com.badlogic.gdx.graphics.OrthographicCamera viewport) {
		this.viewport = viewport;
		effectSpawner.setCamera(viewport);
	}

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		activeEntities = engine.getEntitiesFor(Family.all(BonusHolder.class).get());
		entityPool = engine.getEntitiesFor(Family.all(Killable.class).get());
		random = new RandomXS128();
		spawnTimer = new CooldownTimer(0.1f);
		effectSpawner = new CameraFollower((PooledEngine) engine);
	}
}
