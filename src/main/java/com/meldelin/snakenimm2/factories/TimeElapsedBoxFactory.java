package com.meldelin.snakenimm2.factories;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.h;
import com.badlogic.ashley.core.j;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.utils.b;
import com.meldelin.snakenimm2.Mappers;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Anomaly;
import com.meldelin.snakenimm2.systems.AnomalySystem;
import my.altenor.TweenManagerHolder;

import java.util.LinkedHashMap;

import unnamed.AnomalyComponent;
import unnamed.EmptyPoolable;
import unnamed.GridPoint;
import unnamed.IterableArrayWrapper;
import unnamed.LifeComponent;
import unnamed.PoolableComponent;
import unnamed.PoolableMarker;
import unnamed.PoolableState;
import unnamed.RoundingUtils;
import unnamed.ScaleComponent;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

/**
 * Holds one group of five entities per anomaly and slides the groups into slots left to right. All
 * state is static and shared by every caller.
 */
public class TimeElapsedBoxFactory {

	/**
	 * Set once from the first box ever built, as 1.1 times its scaled width (a width of 40 gives
	 * about 44). clearBoxes does not reset it, and it stays 0 until the first box exists.
	 */
	private static int boxSpacing;

	/**
	 * Computed once when the class loads from two platform values, so it does not follow later
	 * changes in those values.
	 */
	private static Vector2[] basePosition = {
		new Vector2(com.badlogic.gdx.d.b.c() * 0.1f, com.badlogic.gdx.d.b.a() * 0.04f)
	};

	/**
	 * Insertion order is the slot order used by tweenBoxesAside; a map without ordering would
	 * shuffle the slots.
	 */
	private static LinkedHashMap<Anomaly, b<e>> boxesByAnomaly = new LinkedHashMap<Anomaly, b<e>>();

	static void startBoxSlide() {
		tweenBoxesAside();
	}


	/**
	 * Only forgets the groups. Their entities stay in the engine, and boxSpacing keeps its value.
	 */
	public static void clearBoxes() {
		boxesByAnomaly.clear();
	}


	/**
	 * Each group becomes one parallel block inside a single sequence, so the groups move one after
	 * another while the parts of a group move together.
	 */
	private static void tweenBoxesAside() {
		Timeline timeline = Timeline.createParallel().beginSequence();
		int index = 0;
		for (b<e> coll : boxesByAnomaly.values()) {
			timeline.beginParallel();
			// Slot x is the base x plus spacing times the group's index, e.g. 100 + 44 * 2 = 188
			// before the f.a call.
			int target = f.a(basePosition[0].x + boxSpacing * index);
			for (e box : coll) {
				TextureOffsetComponent offset = Mappers.positionMapper.a(box);
				// The ellipse is stored first. Once it is at or left of the base x, the whole
				// group is skipped, and an empty parallel block is still pushed for it.
				if(offset.position.x <= basePosition[0].x) break;
				timeline.push(Tween.to(offset.position, 2, 0.5f).
								  ease(TweenEquations.easeInOutExpo).
								  target(target));
			}
			timeline.end();
			// Every group is counted, skipped ones too, so a group's target always matches its
			// place in map order.
			++index;
		}
		timeline.end().start(TweenManagerHolder.tweenManager);
	}

	/**
	 * Shares the class lock with createBoxes. An anomaly with no group is a no-op.
	 */
	public static synchronized void dismissBoxes(final j engine, Anomaly anomaly) {
		if(!boxesByAnomaly.containsKey(anomaly)) {
			return;
		}
		b<e> boxes = boxesByAnomaly.get(anomaly);
		Timeline disposeAnim = Timeline.createParallel().beginParallel();
		// This is a distance, not a position: each part falls from its own current y by this
		// amount.
		int targetY = f.a(com.badlogic.gdx.d.b.a() * 0.3f);
		for (e box : boxes) {
			TextureOffsetComponent offset = Mappers.positionMapper.a(box);
			disposeAnim.push(Tween.to(offset.position, 3, 0.55f).
							 target(offset.position.y - targetY).ease(TweenEquations.easeInBack));
		}
		// The entry is removed before the fall finishes. A repeated dismiss then returns early,
		// and createBoxes may add a new group for the same anomaly during the animation.
		boxesByAnomaly.remove(anomaly);
		// The follow-up runs only on COMPLETE. The map is read at that moment, so groups added
		// during the fall are counted.
		disposeAnim.end().setCallback(new TweenCallback() {
            public void onEvent(int arg0, BaseTween<?> arg1) {
                if(arg0 == TweenCallback.COMPLETE) {
                	com.badlogic.gdx.d.a.a(new Runnable() {
	                    public void run() {
	                    	// Dismissed entities stay in the engine after falling. They go only
	                    	// when no group is left.
	                    	if(boxesByAnomaly.size() > 0) {
	                    		startBoxSlide();
	                    	} else {
		                        // This removes every PoolableMarker entity, not only the boxes of
		                        // the last group, and then passes false to the system.
		                        removeBoxEntities(engine);
		                        AnomalySystem system = engine.b(AnomalySystem.class);
		                        system.b(false);
	                    	}
	                    }
                    });
                }
            }
        }).start(TweenManagerHolder.tweenManager);
	}

	/**
	 * Must run before the new group is stored, because the slot comes from the current map size.
	 */
	private static e createBoxCore(j engine) {
		e entity = engine.d();
		entity.a(engine.a(PoolableMarker.class));
		entity.a(engine.a(SpriteParams.class));
		entity.a(engine.a(TextureOffsetComponent.class));
		entity.a(engine.a(ScaleComponent.class));
		int startIndex = boxesByAnomaly.size();
		o sprite = SnakeAssets.snakeAtlas.c("time_elapsed_ellipse");
		float unit = (float)ArenaFactory.getTileSize().x;
		// Scale is the tile width over sprite.t(), passed through RoundingUtils.roundTo; a tile of
		// 48 and a t() of 96 give 0.5 before rounding.
		float scalef = RoundingUtils.roundTo(sprite.t(), unit / sprite.t());
		entity.a(SpriteParams.class).sprite = sprite;
		entity.a(ScaleComponent.class).scale = new Vector2(scalef, scalef);
		entity.a(TextureOffsetComponent.class).scale = new Vector2(scalef, scalef);
		GridPoint size = new GridPoint(sprite.t() * scalef, sprite.s() * scalef);
		// The spacing is fixed by the first box and never recalculated for later tile sizes.
		if(boxSpacing == 0) {
			boxSpacing = f.a(size.x * 1.1f);
		}
		if(startIndex == 0) {
			entity.a(TextureOffsetComponent.class).position =
				new Vector2(basePosition[0]);
		} else {
			// The new box goes one spacing right of the entity this PoolableMarker query yields,
			// keeping the base y.
			e lastBox = engine.a(h.a(PoolableMarker.class).a()).b();
			entity.a(TextureOffsetComponent.class).position =
				new Vector2(Mappers.positionMapper.a(lastBox).position.x + boxSpacing,
						basePosition[0].y);
		}
		return entity;
	}

	/**
	 * At most one group per anomaly; a duplicate call returns without creating anything.
	 */
	public static void createBoxes(j engine, Anomaly anomaly) {
		synchronized (TimeElapsedBoxFactory.class) {
			if(boxesByAnomaly.containsKey(anomaly)) {
				return;
			}
			com.badlogic.gdx.d.a.b("TimeElapsedBoxManager", "Creating new box");
			e base =
				createBoxCore(engine);
			// This local shadows the static basePosition. Each part receives its own copy of it.
			float baseScale = base.a(ScaleComponent.class).scale.x;
			Vector2 basePosition = base.a(TextureOffsetComponent.class).position;
			o sprite = base.a(SpriteParams.class).sprite;
			GridPoint baseSize =
				new GridPoint(sprite.t() * baseScale, sprite.s() * baseScale);
			e light =
				createLightBoxSprite(engine, basePosition, baseScale);
			e ellipse =
				createCircleBoxSprite(engine, basePosition, baseScale);
			e fullBox =
				createFullBoxSprite(engine, basePosition, baseScale);
			n.a icon;
			// For an unsupported anomaly this throws after the entities were created but before
			// any was added to the engine or stored.
			switch(anomaly) {
			case SLOW_DOWN:
				icon = SnakeAssets.snakeAtlas.c("time_min");
				fullBox.a(AnomalyComponent.class).anomaly = Anomaly.SLOW_DOWN;
				break;
			case MORE_POINTS:
				icon = SnakeAssets.snakeAtlas.c("star_small");
				fullBox.a(AnomalyComponent.class).anomaly = Anomaly.MORE_POINTS;
				break;
			case NO_WALLS:
				icon = SnakeAssets.snakeAtlas.c("wall_min");
				fullBox.a(AnomalyComponent.class).anomaly = Anomaly.NO_WALLS;
				break;
			case CONFUSED_DIRECTIONS:
				icon = SnakeAssets.snakeAtlas.c("confused_directions_min");
				fullBox.a(AnomalyComponent.class).anomaly = Anomaly.CONFUSED_DIRECTIONS;
				break;
			default:
				throw new IllegalArgumentException("Nie obslugiwana anomalia.");
			}

			e icon_entity = createBoxBase(engine);
			icon_entity.a(SpriteParams.class).sprite = icon;
			icon_entity.a(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
			icon_entity.a(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
			icon_entity.a(TextureOffsetComponent.class).position = new Vector2(basePosition.x - baseSize.x*0.01f, basePosition.y + baseSize.y*0.02f);
			// The wall icon is nudged right and down by 3% of the box size.
			if(anomaly == Anomaly.NO_WALLS) {
				icon_entity.a(TextureOffsetComponent.class).position.x += baseSize.x * 0.03f;
				icon_entity.a(TextureOffsetComponent.class).position.y -= baseSize.y * 0.03f;
			}

			engine.a(ellipse);
			engine.a(light);
			engine.a(fullBox);
			engine.a(base);
			engine.a(icon_entity);

			// The stored order starts with the ellipse, which the break test in tweenBoxesAside
			// depends on.
			b<e> coll = new b<e>();
			coll.add(ellipse);
			coll.add(light);
			coll.add(fullBox);
			coll.add(base);
			coll.add(icon_entity);
			boxesByAnomaly.put(anomaly, coll);
		}
	}


	private static void removeBoxEntities(j engine) {
		if(engine.a(h.a(PoolableMarker.class).a()).size() > 0) {
			IterableArrayWrapper<e> eliEntities = engine.a(h.a(PoolableMarker.class).a());
			int s = eliEntities.size();
			// Walks from the end so that indexes not yet visited stay valid if removal shrinks the
			// query result.
			for (int i = s-1; i >= 0; --i) {
				engine.c(eliEntities.get(i));
			}
		}
	}

	private static e createBoxBase(j engine) {
		e entity = engine.d();
		entity.a(engine.a(PoolableMarker.class));
		entity.a(engine.a(PoolableComponent.class));
		entity.a(engine.a(TextureOffsetComponent.class));
		entity.a(engine.a(SpriteParams.class));
		entity.a(engine.a(ScaleComponent.class));
		entity.a(engine.a(PoolableState.class));
		return entity;
	}


	private static e createFullBoxSprite(j engine,
					Vector2 basePosition, float baseScale) {
		e entity = engine.d();
		entity.a(engine.a(PoolableMarker.class));
		entity.a(engine.a(AnomalyComponent.class));
		entity.a(engine.a(SpriteParams.class));
		entity.a(engine.a(TextureOffsetComponent.class));
		entity.a(engine.a(ScaleComponent.class));
		entity.a(engine.a(LifeComponent.class));
		entity.a(engine.a(PoolableState.class));
		n.a sprite = SnakeAssets.snakeAtlas.c("time_elapsed_full");
		entity.a(SpriteParams.class).sprite = sprite;
		entity.a(SpriteParams.class).scale = new Vector2(1f, 0f);
		entity.a(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.a(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.a(TextureOffsetComponent.class).position = new Vector2(basePosition.x,
				basePosition.y);
		return entity;
	}

	private static e createCircleBoxSprite(j engine,
					Vector2 basePosition, float baseScale) {
		e entity = engine.d();
		entity.a(engine.a(PoolableMarker.class));
		entity.a(engine.a(EmptyPoolable.class));
		entity.a(engine.a(SpriteParams.class));
		entity.a(engine.a(TextureOffsetComponent.class));
		entity.a(engine.a(ScaleComponent.class));
		entity.a(engine.a(PoolableState.class));
		n.a sprite = SnakeAssets.snakeAtlas.c("time_elapsed_circle");
		entity.a(SpriteParams.class).sprite = sprite;
		entity.a(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.a(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.a(TextureOffsetComponent.class).position =
			new Vector2(basePosition.x, basePosition.y);
		entity.a(TextureOffsetComponent.class).pivot = new Vector2(0.466f, 0.51f);
		return entity;
	}

	private static e createLightBoxSprite(j engine,
					Vector2 basePosition, float baseScale) {
		e entity = engine.d();
		entity.a(engine.a(PoolableMarker.class));
		entity.a(engine.a(SpriteParams.class));
		entity.a(engine.a(TextureOffsetComponent.class));
		entity.a(engine.a(ScaleComponent.class));
		n.a sprite = SnakeAssets.snakeAtlas.c("time_elapsed_light");
		entity.a(SpriteParams.class).sprite = sprite;
		entity.a(ScaleComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.a(TextureOffsetComponent.class).scale = new Vector2(baseScale, baseScale);
		entity.a(TextureOffsetComponent.class).position =
			new Vector2(basePosition.x, basePosition.y);
		return entity;
	}
}
