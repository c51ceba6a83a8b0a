/*
 * Animates entities that have the Throwable component and drives the timer display for Powerup
 * entities, with a shared looping sound. On each frame, Throwable entities pulse in scale. Each
 * live Powerup entity has its sprite height grow with the elapsed share of its bonus provider's
 * duration. Past about 53% of the duration the looping sound starts and the pulses widen. At 100%
 * the entity is marked dead and its box is removed, and the sound stops once no boxes remain. The
 * system starts with processing off, so update runs only after processing is enabled.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Invincible;
import com.meldelin.heroes.components.LifeStateComponent;
import com.meldelin.heroes.components.Powerup;
import com.meldelin.heroes.enums.Bonus;

public class BonusSystem extends EntitySystem {
	/**
	 * Providers are looked up by system class in addedToEngine; either is null when the engine
	 * lacks that system, and findBonusLayer then returns null.
	 */
	private BonusProvider invisibleLayer;
	private BonusProvider superFlyLayer;

	private ImmutableArray<Entity> pulsingEntities;
	private ImmutableArray<Entity> lifeEntities;
	
	/**
	 * True while the loop sound plays; the pulse loop in update also reads it to pick a wider
	 * amplitude.
	 */
	private boolean musicPlaying;
	
	/**
	 * The flag check stops repeated calls, which arrive every frame while the bar is in range,
	 * from starting overlapping loops at volume 0.5.
	 */
	private void startMusic() {
		if(!musicPlaying) {
			HeroesAssets.SoundEffects.timesUpSound.loop(0.5f);
		}
		
		musicPlaying = true;
	}
	
	private void stopMusic() {
		if(musicPlaying) {
			HeroesAssets.SoundEffects.timesUpSound.stop();
		}
		
		musicPlaying = false;
	}
	
	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		
		engine.getEntitiesFor(Family.all(Invincible.class).get());
		
		pulsingEntities = engine.getEntitiesFor(Family.all(com.meldelin.heroes.components.Throwable.class).get());
		lifeEntities = engine.getEntitiesFor(Family.all(Powerup.class).get());
		
		invisibleLayer = engine.getSystem(InvisibilityEffect.class);
		superFlyLayer = engine.getSystem(SuperFlyBonus.class);
		
		// Ashley's engine skips update for a system that is not processing, so nothing here runs
		// until setProcessing(true) is called.
		setProcessing(false);
	}
	
	@Override
	public void update(float deltaTime) {
		for (int i = pulsingEntities.size()-1; i >= 0; i--) {
			final Entity entity = pulsingEntities.get(i);
			
			PositionComponent transformComponent = ComponentMappers.movementMapper.get(entity);
			ScaleState spawnComponent = ComponentMappers.scaleStateMapper.get(entity);
			
			// frame acts as a direction of +1 or -1, so offsetX counts from 0 up to 0.25 and back,
			// a quarter second each way; a frame of 0 with offsetX at 0 is turned into +1 below.
			spawnComponent.offsetX += spawnComponent.frame * deltaTime;
			
			float pulseDelta = 0.03F;
			if (musicPlaying) {
				pulseDelta = 0.1F;
			}
			
			// With pulseDelta 0.03 and offsetX 0.125, progress is 0.5, pow2Out maps it to 0.75,
			// and the scale is 0.97 + 0.06 × 0.75 = 1.015.
			transformComponent.scale.x = Interpolation.pow2Out.apply(
					1f-pulseDelta,
					1f+pulseDelta,
					MathUtils.clamp(spawnComponent.offsetX/0.25F, 0f, 1f));
			
			transformComponent.scale.y = Interpolation.pow2Out.apply(
					1f-pulseDelta,
					1f+pulseDelta,
					MathUtils.clamp(spawnComponent.offsetX/0.25F, 0f, 1f));
			
			// The direction flips only after offsetX passes a bound, so it can overshoot by one
			// frame's step; the clamp above keeps the scale inside its range.
			if (spawnComponent.offsetX >= 0.25F) {
				spawnComponent.frame = -1;
			} else if (spawnComponent.offsetX <= 0) {
				spawnComponent.frame = 1;
			}
		}

		for (int i = lifeEntities.size()-1; i >= 0; i--) {
			final Entity entity = lifeEntities.get(i);
			LifeStateComponent lifeStateComponent = Mappers.lifeStates.get(entity);
			if (lifeStateComponent.state == LifeStateComponent.LifeState.DEAD) {
				continue;
			}
			
			SpriteComponent3 spriteComponent = ComponentMappers.spriteMapper.get(entity);
			BonusProvider bonus = findBonusLayer(entity);
			if (bonus == null) {
				continue;
			}
			
			// Height runs from 0.15 at the start to 1 at the end; 3 s elapsed of 6 gives 0.15 +
			// 0.5 × 0.85 = 0.575. A zero duration with positive elapsed gives infinity, which
			// clamps to 1.
			spriteComponent.scale.y = MathUtils.clamp(0.15f + bonus.getElapsed() / bonus.computeDuration() * 0.85f, 0.15f, 1f);
			// A height above 0.6 means more than about 53% of the duration has passed; startMusic
			// ignores the repeats.
			if (spriteComponent.scale.y > 0.6f && spriteComponent.scale.y < 1f) {
				this.startMusic();
			}
			
			// Setting DEAD makes later frames skip this entity, so its box is removed only once.
			if (bonus.getElapsed() / bonus.computeDuration() >= 1f) {
				lifeStateComponent.state = LifeStateComponent.LifeState.DEAD;
				
				Bonus powerup = Mappers.powerups.get(entity).powerup;
				// getEngine is cast to PooledEngine, so this system must be added to one.
				TimeElapsedBoxManager.removeBox((PooledEngine) getEngine(), powerup);
				if (TimeElapsedBoxManager.countBoxes() == 0) {
					this.stopMusic();
				}
			}
		}
	}
	
	/**
	 * Maps the entity's bonus type to its provider; a null type or any other constant returns
	 * null, and update then skips the entity.
	 */
	private BonusProvider findBonusLayer(Entity entity) {
		Bonus powerup = Mappers.powerups.get(entity).powerup;
		if (powerup != null) {
			switch (powerup) {
				case SUPER_FLY:
					return superFlyLayer;
					
				case INVISIBLE:
					return invisibleLayer;
			}
		}
		
		return null;
	}
}
