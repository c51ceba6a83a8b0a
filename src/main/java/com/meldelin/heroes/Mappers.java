/*
 * Holds static Ashley ComponentMapper fields for the game's component classes, on top of the
 * ComponentMappers base class. initMappers runs the base setup first, then fills every field here:
 * twelve come from ComponentMapperCache and seven come straight from ComponentMapper.getFor.
 * clearMappers runs the base teardown, nulls every field and ends by clearing
 * ComponentMapperCache. The fields are shared global state, so code may read them only between an
 * initMappers call and the next clearMappers call. The nested Families class builds its Ashley
 * families once, when that class is first initialized.
 */
package com.meldelin.heroes;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Family;
import com.meldelin.heroes.components.LifeStateComponent;
import com.meldelin.heroes.components.Acceleration;
import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.components.ArtifactHolder;
import com.meldelin.heroes.components.BonusHolder;
import com.meldelin.heroes.components.Body2;
import com.meldelin.heroes.components.Bounds2;
import com.meldelin.heroes.components.Breakable;
import com.meldelin.heroes.components.Circle2;
import com.meldelin.heroes.components.Controllable;
import com.meldelin.heroes.components.Cooldown;
import com.meldelin.heroes.components.Destructible;
import com.meldelin.heroes.components.Facing;
import com.meldelin.heroes.components.Hero2;
import com.meldelin.heroes.components.Lockable;
import com.meldelin.heroes.components.Movable;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.components.Pickable;
import com.meldelin.heroes.components.Pivot;
import com.meldelin.heroes.components.Position;
import com.meldelin.heroes.components.Powerup;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Score;
import com.meldelin.heroes.components.Speed;
import com.meldelin.heroes.components.Sprite;
import com.meldelin.heroes.components.Trigger;
import com.meldelin.heroes.components.Trajectory;
import com.meldelin.heroes.components.Transform2;

import unnamed.ModelHolder;
import unnamed.ComponentMapperCache;
import unnamed.ComponentMappers;
import unnamed.PositionComponent;

public class Mappers extends ComponentMappers {
	/**
	 * Each field is null until initMappers runs and is null again after clearMappers. Field names
	 * do not always match the component: directions maps Facing and velocities maps Movable.
	 */
	public static ComponentMapper<Body2> bodies;
	public static ComponentMapper<Transform2> transforms;
	public static ComponentMapper<Trajectory> trajectories;
	public static ComponentMapper<Cooldown> cooldowns;
	public static ComponentMapper<Facing> directions;
	public static ComponentMapper<Movable> velocities;
	public static ComponentMapper<Bounds2> bounds;
	public static ComponentMapper<Position> positions;
	public static ComponentMapper<ArtifactHolder> artifacts;
	public static ComponentMapper<ObstacleHolder> obstacles;
	public static ComponentMapper<BonusHolder> bonusHolders;
	public static ComponentMapper<Acceleration> accelerations;
	public static ComponentMapper<Animated> animations;
	public static ComponentMapper<LifeStateComponent> lifeStates;
	public static ComponentMapper<Powerup> powerups;
	public static ComponentMapper<Speed> speeds;
	public static ComponentMapper<Score> scores;
	public static ComponentMapper<Destructible> destructibles;
	public static ComponentMapper<Sprite> sprites;

	public static void clearMappers() {
		// The base teardown runs first, and the cache is cleared only after every field here has
		// been nulled.
		ComponentMappers.clearMappers();
		trajectories = null;
		cooldowns = null;
		directions = null;
		velocities = null;
		bounds = null;
		artifacts = null;
		obstacles = null;
		bonusHolders = null;
		accelerations = null;
		animations = null;
		positions = null;
		lifeStates = null;
		powerups = null;
		speeds = null;
		scores = null;
		destructibles = null;
		sprites = null;
		bodies = null;
		transforms = null;
		// Runs last, once none of the fields above still refers to a mapper taken from the cache.
		ComponentMapperCache.clear();
	}

	public static void initMappers() {
		// The base setup runs before any mapper here is fetched.
		ComponentMappers.initMappers();
		// This result is thrown away, as are the results of the Lockable, Controllable and Pivot
		// calls below. Only their effect inside ComponentMapperCache remains, and no field keeps
		// those mappers.
		ComponentMapperCache.get(Circle2.class);
		trajectories = ComponentMapperCache.get(Trajectory.class);
		cooldowns = ComponentMapperCache.get(Cooldown.class);
		directions = ComponentMapperCache.get(Facing.class);
		ComponentMapperCache.get(Lockable.class);
		velocities = ComponentMapperCache.get(Movable.class);
		bounds = ComponentMapperCache.get(Bounds2.class);
		artifacts = ComponentMapperCache.get(ArtifactHolder.class);
		obstacles = ComponentMapperCache.get(ObstacleHolder.class);
		ComponentMapperCache.get(Controllable.class);
		bonusHolders = ComponentMapperCache.get(BonusHolder.class);
		accelerations = ComponentMapperCache.get(Acceleration.class);
		animations = ComponentMapperCache.get(Animated.class);
		ComponentMapperCache.get(Pivot.class);
		positions = ComponentMapperCache.get(Position.class);
		lifeStates = ComponentMapperCache.get(LifeStateComponent.class);
		// From here on, fields come from ComponentMapper.getFor directly instead of from
		// ComponentMapperCache. In Ashley, getFor gives the class its ComponentType index the
		// first time it is used. That index is the only lasting effect of the Breakable, Pickable
		// and Trigger calls, whose results are thrown away.
		powerups = ComponentMapper.getFor(Powerup.class);
		speeds = ComponentMapper.getFor(Speed.class);
		scores = ComponentMapper.getFor(Score.class);
		ComponentMapper.getFor(Breakable.class);
		destructibles = ComponentMapper.getFor(Destructible.class);
		ComponentMapper.getFor(Pickable.class);
		sprites = ComponentMapper.getFor(Sprite.class);
		bodies = ComponentMapper.getFor(Body2.class);
		transforms = ComponentMapper.getFor(Transform2.class);
		ComponentMapper.getFor(Trigger.class);
	}

	/**
	 * Its static initialization runs once, on first use of Families. Java runs static initializers
	 * in textual order, so family is built before the static block below.
	 */
	public static class Families {
		/**
		 * Matches entities that have both Hero2 and PositionComponent.
		 */
		public static Family family = Family.all(Hero2.class, PositionComponent.class).get();

		// Built without keeping a reference
		static {
			// In Ashley, Family.get keeps each family it builds in a static cache keyed by its
			// component sets, so later requests for these same sets get these same instances.
			Family.all(ArtifactHolder.class).get();
			Family.all(Killable.class).get();
			Family.all(ObstacleHolder.class, ModelHolder.class).get();
		}
	}
}
