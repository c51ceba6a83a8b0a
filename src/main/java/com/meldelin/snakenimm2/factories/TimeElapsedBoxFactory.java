/*
 * Keeps a row of timer indicators, one group per Anomaly, starting at 10% of the screen width and
 * 4% of its height. createBoxes builds five sprite entities for an anomaly that has no group yet,
 * places them in the next slot and records them in an insertion-ordered map. dismissBoxes tweens a
 * group away and drops it from the map. Once that tween completes, on the application thread, it
 * either slides the remaining groups into their slots or, if none remain, removes every
 * PoolableMarker entity and stops AnomalySystem processing. The map, the spacing and the base
 * position are static and shared by every call, and clearBoxes empties only the map.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.utils.ImmutableArray;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Anomaly;
import com.meldelin.snakenimm2.systems.AnomalySystem;
import my.altenor.TweenManagerHolder;

import java.util.LinkedHashMap;

import unnamed.AnomalyComponent;
import unnamed.EmptyPoolable;
import unnamed.GridPoint;
import unnamed.LifeComponent;
import unnamed.PoolableComponent;
import unnamed.PoolableMarker;
import unnamed.PoolableState;
import unnamed.RoundingUtils;
import unnamed.ScaleComponent;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class TimeElapsedBoxFactory {

	/**
	 * Stays 0 until the first createBoxCore sets it to ceil(1.1 × the scaled box width). After
	 * that it is kept, and clearBoxes does not reset it.
	 */
	private static int boxSpacing;

	/**
	 * Computed once, when the class is initialised, from the screen size at that moment: 1000 ×
	 * 800 gives (100, 32).
	 */
	private static Vector2[] basePosition = {
		new Vector2(com.badlogic.gdx.Gdx.graphics.getWidth() * 0.1f, com.badlogic.gdx.Gdx.graphics.getHeight() * 0.04f)
	};

	/**
	 * Insertion order decides each group's slot index when the remaining groups slide after a
	 * dismissal.
	 */
	private static LinkedHashMap<Anomaly, Array<Entity>> boxesByAnomaly = new LinkedHashMap<Anomaly, Array<Entity>>();

	static void startBoxSlide() {
		tweenBoxesAside();
	}


	/**
	 * Only the map is emptied; the entities stay in the engine.
	 */
	public static void clearBoxes() {
		boxesByAnomaly.clear();
	}


	private static void tweenBoxesAside() {
		// Inside the root parallel timeline, one sequence holds a parallel block per group, so
		// groups move one after another while the boxes within a group move together.
		Timeline timeline = Timeline.createParallel().beginSequence();
		int index = 0;
		for (Array<Entity> coll : boxesByAnomaly.values()) {
			timeline.beginParallel();
			// Slot x is the base x plus spacing times the group's index, e.g. 100 + 44 * 2 = 188
			// before the MathUtils.ceil call.
			int target = MathUtils.ceil(basePosition[0].x + boxSpacing * index);
			for (Entity box : coll) {
				TextureOffsetComponent offset = EntityFamilies.textureOffsetComponentMapper.get(box);
				// The ellipse is first in every group, so a group whose ellipse already sits at or
				// left of the base x adds no tweens.
				if(offset.position.x <= basePosition[0].x) break;
				// Each box's position is tweened with type 2 to the slot value over 0.5 seconds.
				timeline.push(Tween.to(offset.position, 2, 0.5f).
								  ease(TweenEquations.easeInOutExpo).
								  target(target));
			}
			timeline.end();
			++index;
		}
		timeline.end().start(TweenManagerHolder.tweenManager);
	}

	/**
	 * Shares the class lock with createBoxes. An anomaly with no group returns at once. Each box
	 * is tweened with type 3 over 0.55 seconds toward its current y minus 30% of the screen
	 * height: a height of 1000 and a y of 32 give -268.
	 */
	public static synchronized void dismissBoxes(final PooledEngine engine, Anomaly anomaly) {
		if(!boxesByAnomaly.containsKey(anomaly)) {
			return;
		}
		Array<Entity> boxes = boxesByAnomaly.get(anomaly);
		Timeline disposeAnim = Timeline.createParallel().beginParallel();
		int targetY = MathUtils.ceil(com.badlogic.gdx.Gdx.graphics.getHeight() * 0.3f);
		for (Entity box : boxes) {
			TextureOffsetComponent offset = EntityFamilies.textureOffsetComponentMapper.get(box);
			disposeAnim.push(Tween.to(offset.position, 3, 0.55f).
							 target(offset.position.y - targetY).ease(TweenEquations.easeInBack));
		}
		// The group leaves the map before the animation ends, so both the slide and the emptiness
		// check see only the remaining groups.
		boxesByAnomaly.remove(anomaly);
		disposeAnim.end().setCallback(new TweenCallback() {
            public void onEvent(int arg0, BaseTween<?> arg1) {
                if(arg0 == TweenCallback.COMPLETE) {
                	// postRunnable runs the follow-up on the application's render thread rather
                	// than inside the tween callback.
                	com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
	                    public void run() {
	                    	// The map is checked when the runnable runs, so a group created during
	                    	// the animation counts and prevents the teardown.
	                    	if(boxesByAnomaly.size() > 0) {
	                    		startBoxSlide();
	                    	} else {
		                        removeBoxEntities(engine);
		                        AnomalySystem system = engine.getSystem(AnomalySystem.class);
		                        system.setProcessing(false);
	                    	}
	                    }
                    });
                }
            }
        }).start(TweenManagerHolder.tweenManager);
	}

	/**
	 * startIndex is the map size before this group is stored, because createBoxes puts the group
	 * only at the end. The first group therefore gets slot 0.
	 */
	private static Entity createBoxCore(PooledEngine engine) {
		Entity entity = engine.createEntity();
		entity.add(engine.createComponent(PoolableMarker.class));
		entity.add(engine.createComponent(SpriteParams.class));
		entity.add(engine.createComponent(TextureOffsetComponent.class));
		entity.add(engine.createComponent(ScaleComponent.class));
		int startIndex = boxesByAnomaly.size();
		TextureRegion sprite = SnakeAssets.snakeAtlas.findRegion("time_elapsed_ellipse");
		// The box width is fitted to one arena tile from ArenaFactory.
		float unit = (float)ArenaFactory.getTileSize().x;
		// Scale is the tile width over sprite.getRegionWidth(), passed through
		// RoundingUtils.roundTo; a tile of 48 and a getRegionWidth() of 96 give 0.5 before
		// rounding.
		float scalef = RoundingUtils.roundTo(sprite.getRegionWidth(), unit / sprite.getRegionWidth());
		entity.getComponent(SpriteParams.class).sprite = sprite;
		entity.getComponent(ScaleComponent.class).scale = new Vector2(scalef, scalef);
		entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(scalef, scalef);
		GridPoint size = new GridPoint(sprite.getRegionWidth() * scalef, sprite.getRegionHeight() * scalef);
		// Only the first box ever sets the spacing.
		if(boxSpacing == 0) {
			boxSpacing = MathUtils.ceil(size.x * 1.1f);
		}
		// Slot 0 gets a copy of the base vector, so tweening this entity's position leaves
		// basePosition[0] unchanged.
		if(startIndex == 0) {
			entity.getComponent(TextureOffsetComponent.class).position =
				new Vector2(basePosition[0]);
		} else {
			// The new box goes into the slot for its index, spacing times index right of the base
			// x, keeping the base y.
			entity.getComponent(TextureOffsetComponent.class).position =
				new Vector2(MathUtils.ceil(basePosition[0].x + boxSpacing * startIndex),
						basePosition[0].y);
		}
		return entity;
	}

	/**
	 * The whole body runs under the class lock, and a second call for the same anomaly returns
	 * without creating anything. The core box is built first because the other sprites take its
	 * scale and position.
	 */
	public static void createBoxes(PooledEngine engine, Anomaly anomaly) {
		synchronized (TimeElapsedBoxFactory.class) {
			if(boxesByAnomaly.containsKey(anomaly)) {
				return;
			}
			com.badlogic.gdx.Gdx.app.log("TimeElapsedBoxManager", "Creating new box");
			Entity base =
				createBoxCore(engine);
			float baseScale = base.getComponent(ScaleComponent.class).scale.x;
			// This local shadows the static field and refers to the core box's own position
			// vector. The sprite builders copy its components into new vectors.
			Vector2 basePosition = base.getComponent(TextureOffsetComponent.class).position;
			TextureRegion sprite = base.getComponent(SpriteParams.class).sprite;
			GridPoint baseSize =
				new GridPoint(sprite.getRegionWidth() * baseScale, sprite.getRegionHeight() * baseScale);
			Entity light =
				createLightBoxSprite(engine, basePosition, baseScale);
			Entity ellipse =
				createCircleBoxSprite(engine, basePosition, baseScale);
			Entity fullBox =
				createFullBoxSprite(engine, basePosition, baseScale);
			TextureAtlas.AtlasRegion icon;
			// Each supported anomaly selects an icon region and tags the full box with that
			// anomaly. Any other value throws after the entities are created but before any is
			// added to the engine or the map.
			switch(anomaly) {
			case SLOW_DOWN:
				icon = SnakeAssets.snakeAtlas.findRegion("time_min");
				fullBox.getComponent(AnomalyComponent.class).anomaly = Anomaly.SLOW_DOWN;
				break;
			case MORE_POINTS:
				icon = SnakeAssets.snakeAtlas.findRegion("star_small");
				fullBox.getComponent(AnomalyComponent.class).anomaly = Anomaly.MORE_POINTS;
				break;
			case NO_WALLS:
				icon = SnakeAssets.snakeAtlas.findRegion("wall_min");
				fullBox.getComponent(AnomalyComponent.class).anomaly = Anomaly.NO_WALLS;
				break;
			case CONFUSED_DIRECTIONS:
				icon = SnakeAssets.snakeAtlas.findRegion("confused_directions_min");
				fullBox.getComponent(AnomalyComponent.class).anomaly = Anomaly.CONFUSED_DIRECTIONS;
				break;
			default:
				throw new IllegalArgumentException("Nie obslugiwana anomalia.");
			}

			Entity icon_entity = createBoxBase(engine);
			icon_entity.getComponent(SpriteParams.class).sprite = icon;
			icon_entity.getComponent(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
			icon_entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
			// The icon is offset by -1% of the box width and +2% of its height. For NO_WALLS it
			// moves a further 3% right and 3% down: with a box 48 wide, x shifts by -0.48 and then
			// +1.44.
			icon_entity.getComponent(TextureOffsetComponent.class).position = new Vector2(basePosition.x - baseSize.x*0.01f, basePosition.y + baseSize.y*0.02f);
			if(anomaly == Anomaly.NO_WALLS) {
				icon_entity.getComponent(TextureOffsetComponent.class).position.x += baseSize.x * 0.03f;
				icon_entity.getComponent(TextureOffsetComponent.class).position.y -= baseSize.y * 0.03f;
			}

			// Entities are added and stored in the same order, ellipse first, which is the box
			// tweenBoxesAside tests.
			engine.addEntity(ellipse);
			engine.addEntity(light);
			engine.addEntity(fullBox);
			engine.addEntity(base);
			engine.addEntity(icon_entity);

			Array<Entity> coll = new Array<Entity>();
			coll.add(ellipse);
			coll.add(light);
			coll.add(fullBox);
			coll.add(base);
			coll.add(icon_entity);
			boxesByAnomaly.put(anomaly, coll);
		}
	}


	/**
	 * Removes every entity carrying PoolableMarker, not just one group. It walks from the end so
	 * that lower indices stay valid if the live family array shrinks as each removal takes effect.
	 */
	private static void removeBoxEntities(PooledEngine engine) {
		if(engine.getEntitiesFor(Family.all(PoolableMarker.class).get()).size() > 0) {
			ImmutableArray<Entity> eliEntities = engine.getEntitiesFor(Family.all(PoolableMarker.class).get());
			int s = eliEntities.size();
			for (int i = s-1; i >= 0; --i) {
				engine.removeEntity(eliEntities.get(i));
			}
		}
	}

	/**
	 * Used only for the icon; it adds PoolableComponent and PoolableState alongside the usual
	 * sprite components.
	 */
	private static Entity createBoxBase(PooledEngine engine) {
		Entity entity = engine.createEntity();
		entity.add(engine.createComponent(PoolableMarker.class));
		entity.add(engine.createComponent(PoolableComponent.class));
		entity.add(engine.createComponent(TextureOffsetComponent.class));
		entity.add(engine.createComponent(SpriteParams.class));
		entity.add(engine.createComponent(ScaleComponent.class));
		entity.add(engine.createComponent(PoolableState.class));
		return entity;
	}


	private static Entity createFullBoxSprite(PooledEngine engine,
					Vector2 basePosition, float baseScale) {
		Entity entity = engine.createEntity();
		entity.add(engine.createComponent(PoolableMarker.class));
		entity.add(engine.createComponent(AnomalyComponent.class));
		entity.add(engine.createComponent(SpriteParams.class));
		entity.add(engine.createComponent(TextureOffsetComponent.class));
		entity.add(engine.createComponent(ScaleComponent.class));
		entity.add(engine.createComponent(LifeComponent.class));
		entity.add(engine.createComponent(PoolableState.class));
		TextureAtlas.AtlasRegion sprite = SnakeAssets.snakeAtlas.findRegion("time_elapsed_full");
		entity.getComponent(SpriteParams.class).sprite = sprite;
		// This is the only box sprite with AnomalyComponent and LifeComponent. Its SpriteParams
		// scale starts at 1 by 0, separate from the offset scale.
		entity.getComponent(SpriteParams.class).scale = new Vector2(1f, 0f);
		entity.getComponent(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.getComponent(TextureOffsetComponent.class).position = new Vector2(basePosition.x,
				basePosition.y);
		return entity;
	}

	private static Entity createCircleBoxSprite(PooledEngine engine,
					Vector2 basePosition, float baseScale) {
		Entity entity = engine.createEntity();
		entity.add(engine.createComponent(PoolableMarker.class));
		entity.add(engine.createComponent(EmptyPoolable.class));
		entity.add(engine.createComponent(SpriteParams.class));
		entity.add(engine.createComponent(TextureOffsetComponent.class));
		entity.add(engine.createComponent(ScaleComponent.class));
		entity.add(engine.createComponent(PoolableState.class));
		TextureAtlas.AtlasRegion sprite = SnakeAssets.snakeAtlas.findRegion("time_elapsed_circle");
		entity.getComponent(SpriteParams.class).sprite = sprite;
		entity.getComponent(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.getComponent(TextureOffsetComponent.class).position =
			new Vector2(basePosition.x, basePosition.y);
		// Only the circle sets a pivot, (0.466, 0.51), and the other box sprites leave theirs
		// untouched.
		entity.getComponent(TextureOffsetComponent.class).pivot = new Vector2(0.466f, 0.51f);
		return entity;
	}

	/**
	 * The light sprite carries only the marker, sprite, offset and scale components, with no
	 * PoolableState.
	 */
	private static Entity createLightBoxSprite(PooledEngine engine,
					Vector2 basePosition, float baseScale) {
		Entity entity = engine.createEntity();
		entity.add(engine.createComponent(PoolableMarker.class));
		entity.add(engine.createComponent(SpriteParams.class));
		entity.add(engine.createComponent(TextureOffsetComponent.class));
		entity.add(engine.createComponent(ScaleComponent.class));
		TextureAtlas.AtlasRegion sprite = SnakeAssets.snakeAtlas.findRegion("time_elapsed_light");
		entity.getComponent(SpriteParams.class).sprite = sprite;
		entity.getComponent(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.getComponent(TextureOffsetComponent.class).position =
			new Vector2(basePosition.x, basePosition.y);
		return entity;
	}
}
