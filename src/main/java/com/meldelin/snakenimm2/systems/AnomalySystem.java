/*
 * Animates three groups of entities each frame and retires anomalies whose time has run out.
 * Entities with EmptyPoolable spin steadily. Entities with PoolableComponent pulse their scale.
 * Each live entity with AnomalyComponent shows the progress of its matching effect system as a
 * vertical scale; getActiveEffect finds that system among those cached in addedToEngine. The
 * effect systems are looked up only once, in addedToEngine, so they must already be in the engine
 * when this system is added. When an effect's elapsed time passes its duration, the entity is
 * marked DEAD and its boxes are dismissed through the engine, which must be a PooledEngine.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.enums.Anomaly;
import com.meldelin.snakenimm2.enums.LifeState;
import com.meldelin.snakenimm2.factories.TimeElapsedBoxFactory;

import unnamed.AnomalyComponent;
import unnamed.EmptyPoolable;
import unnamed.LifeComponent;
import unnamed.PoolableComponent;
import unnamed.PoolableMarker;
import unnamed.PoolableState;
import unnamed.PowerupSystem;
import unnamed.ScaleComponent;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class AnomalySystem extends EntitySystem {

	// entities
	private ImmutableArray<Entity> lifeEntities;
	private ImmutableArray<Entity> movingEntities;
	private ImmutableArray<Entity> anomalyEntities;

	/**
	 * Effect systems fetched once in addedToEngine; getActiveEffect maps each Anomaly value to one
	 * of them.
	 */
	private SlowDownAnomaly slowDownEffect;
	private NoWallsAnomaly noWallsEffect;
	private MorePointsAnomaly moreePointsEffect;
	private ConfusedDirectionsAnomaly confusedDirectionsEffect;

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		lifeEntities = engine.getEntitiesFor(Family.all(
				EmptyPoolable.class).get());
		movingEntities = engine.getEntitiesFor(Family.all(
				PoolableComponent.class).get());
		anomalyEntities = engine.getEntitiesFor(Family.all(
				AnomalyComponent.class).get());
		engine.getEntitiesFor(Family.all(PoolableMarker.class).get());
		slowDownEffect = engine.getSystem(SlowDownAnomaly.class);
		noWallsEffect = engine.getSystem(NoWallsAnomaly.class);
		moreePointsEffect = engine
				.getSystem(MorePointsAnomaly.class);
		confusedDirectionsEffect = engine
				.getSystem(ConfusedDirectionsAnomaly.class);
	}

	@Override
	public void update(float dt) {
		// Rotation drops by 100 degrees per second and wraps by 360 once it reaches -360; e.g.
		// -359 with dt 0.02 becomes -361, then -1.
		for (int i = lifeEntities.size() - 1; i >= 0; i--) {
			Entity entity = lifeEntities.get(i);
			TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper
					.get(entity);
			PoolableState move = EntityFamilies.poolableStateMapper.get(entity);
			ScaleComponent pos = EntityFamilies.scaleComponentMapper
					.get(entity);
			position.rotation -= 100 * dt;
			if (position.rotation <= -360)
				position.rotation += 360;
		}
		for (int i = movingEntities.size() - 1; i >= 0; i--) {
			Entity entity = movingEntities.get(i);
			TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper
					.get(entity);
			PoolableState move = EntityFamilies.poolableStateMapper.get(entity);
			ScaleComponent pos = EntityFamilies.scaleComponentMapper
					.get(entity);
			// offsetX travels between 0 and 0.5 at one unit per second, and multiplier flips at
			// either end, so one pulse out and back takes about a second; a slight overshoot past
			// either end is absorbed by the clamp below.
			move.offsetX += move.multiplier * dt;
			// The rendered scale is eased between the base scale minus 0.03 and plus 0.03, with
			// offsetX/0.5 as alpha; e.g. offsetX 0.25 gives alpha 0.5, and smooth interpolation
			// returns the base scale itself.
			position.scale.x = Interpolation.smooth.apply(pos.scale.x - 0.03f,
					pos.scale.x + 0.03f,
					MathUtils.clamp((move.offsetX / 0.5f), 0, 1));
			position.scale.y = Interpolation.smooth.apply(pos.scale.y - 0.03f,
					pos.scale.y + 0.03f,
					MathUtils.clamp((move.offsetX / 0.5f), 0, 1));
			if (move.offsetX >= .5f) {
				move.multiplier = -1;
			} else if (move.offsetX <= 0) {
				move.multiplier = 1;
			}
		}
		for (int i = anomalyEntities.size() - 1; i >= 0; i--) {
			Entity entity = anomalyEntities.get(i);
			LifeComponent life = EntityFamilies.lifeComponentMapper.get(entity);
			// DEAD entities are skipped, so the dismissal below runs once per entity unless its
			// state is changed elsewhere.
			if (life.state == LifeState.DEAD)
				continue;
			SpriteParams bm = EntityFamilies.spriteParamsMapper
					.get(entity);
			PowerupSystem event = getActiveEffect(entity);
			// The progress bar is elapsed/duration clamped to [0,1]; e.g. 12 of 10 seconds gives
			// 1.2, so scale.y stays at 1 and the branch below retires the entity.
			bm.scale.y = MathUtils.clamp((event.getElapsed() / event
					.getDuration()), 0, 1);
			if (event.getElapsed() / event
					.getDuration() > 1) {
				life.state = LifeState.DEAD;
				TimeElapsedBoxFactory
						.dismissBoxes((PooledEngine) getEngine(),
								EntityFamilies.anomalyComponentMapper.get(entity).anomaly);
			}
		}

	}

	/**
	 * Acts only when paused is true: it then passes true to setProcessing and zeroes the progress
	 * bar of every anomaly entity whose anomaly matches the given effect. With false it does
	 * nothing.
	 */
	public void setAnomalyActive(PowerupSystem anomaly, boolean paused) {
		if (paused) {
			super.setProcessing(paused);
			for (int i = anomalyEntities.size() - 1; i >= 0; i--) {
				Entity entity = anomalyEntities.get(i);
				AnomalyComponent anomaliee = EntityFamilies.anomalyComponentMapper.get(entity);
				SpriteParams bm = EntityFamilies.spriteParamsMapper
						.get(entity);
				if (anomaliee.anomaly == anomaly.getAnomaly()) {
					bm.scale.y = 0;
				}
			}
		}
	}

	/**
	 * Returns the effect system cached for the entity's anomaly; a null anomaly or an unlisted
	 * value falls through to null.
	 */
	private PowerupSystem getActiveEffect(Entity entity) {
		Anomaly anomaly = EntityFamilies.anomalyComponentMapper.get(entity).anomaly;
		if (anomaly != null)
			switch (anomaly) {
			case SLOW_DOWN:
				return slowDownEffect;
			case MORE_POINTS:
				return moreePointsEffect;
			case NO_WALLS:
				return noWallsEffect;
			case CONFUSED_DIRECTIONS:
				return confusedDirectionsEffect;
			default:
			}
		return null;
	}

}
