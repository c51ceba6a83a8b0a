/*
 * Keeps the on-screen row of timed bonus indicators, one group per active Bonus, in a static
 * insertion-ordered map shared by every method. addBox builds three entities (icon, box, overlay),
 * places the box one spacing right of the last group's box and switches BonusSystem processing on.
 * removeBox drops a group from the map and slides its entities down. When that tween completes, it
 * either slides the remaining groups left or, if none are left, removes all box entities, stops
 * BonusSystem and stops the times-up sound. Positions are PositionComponent vectors moved by the
 * shared tween manager.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.LifeStateComponent;
import com.meldelin.heroes.components.Powerup;
import com.meldelin.heroes.components.Respawnable;
import com.meldelin.heroes.components.Throwable;
import com.meldelin.heroes.enums.Bonus;
import my.altenor.TweenManagerHolder;

import java.util.LinkedHashMap;

public class TimeElapsedBoxManager {
	private static int spacing;
	/**
	 * Computed once at class load from the viewport at that moment: an 800 by 480 viewport gives
	 * (80, 33.6), and later viewport changes do not move it.
	 */
	private static Vector2[] basePosition = { new Vector2(AbstractRenderer.viewport.x * 0.1f, AbstractRenderer.viewport.y * 0.07f) };
	/**
	 * Insertion order keeps the groups in screen order from left to right. Each value holds icon,
	 * box and overlay at indices 0, 1 and 2.
	 */
	private static LinkedHashMap<Bonus, Array<Entity>> activeBoxes = new LinkedHashMap<Bonus, Array<Entity>>();

	static void rearrangeBoxes() {
		animateBoxes();
	}

	/**
	 * Forgets every group but does not remove their entities from the engine.
	 */
	public static void clearBoxes() {
		activeBoxes.clear();
	}
	
	/**
	 * Counts groups, one per bonus, not entities: two active bonuses give 2, even though six
	 * entities exist.
	 */
	public static int countBoxes() {
		return activeBoxes.size();
	}

	private static void animateBoxes() {
		// The outer parallel holds a single sequence. Group moves play one after another, and the
		// entities inside each group move together.
		Timeline beginParallel = Timeline.createParallel().beginSequence();

		int i = 0;

		for (Array<Entity> list : activeBoxes.values()) {
			beginParallel.beginParallel();

			// Slot target: with base x 50 and spacing 30, the third group (i = 2) aims at 110
			// before MathUtils.ceil.
			int nextPosition = MathUtils.ceil(basePosition[0].x + spacing * i);

			for (Entity entity : list) {
				Vector2 position = ComponentMappers.movementMapper.get(entity).position;

				// If most left box is in correct place there is no point to move rest of them.
				if (position.x <= basePosition[0].x) {
					break;
				}

				// Each entity's position is tweened with type 2 toward the group's slot over 0.5
				// seconds.
				beginParallel.push(Tween.to(position, 2, 0.5f).ease(TweenEquations.easeInOutExpo)
						.target(nextPosition));
			}

			beginParallel.end();

			i++;
		}

		// The whole timeline runs on the shared tween manager; with no groups it holds only an
		// empty sequence.
		beginParallel.end().start(TweenManagerHolder.tweenManager);
	}

	public static void removeBox(final PooledEngine engine, Bonus bonus) {
		// Unknown bonuses are ignored, so a repeated remove does nothing.
		if (activeBoxes.containsKey(bonus) == false) {
			// Box doesn't exists!
			return;
		}

		Gdx.app.log(LOG, "Remove box: " + bonus);
		Array<Entity> removed = activeBoxes.get(bonus);

		Timeline m = Timeline.createParallel().beginParallel();

		// The drop distance is 20% of viewport height rounded up: a 480 high viewport gives 96.
		int a = MathUtils.ceil(AbstractRenderer.viewport.y * 0.2f);

		for (Entity entity : removed) {
			PositionComponent pc = ComponentMappers.movementMapper.get(entity);
			SpriteComponent3 sc = ComponentMappers.spriteMapper.get(entity);

			m.push(Tween.to(pc.position, 3, 0.55f).target(pc.position.y - a).ease(TweenEquations.easeInBack));
		}

		// Removed from the map before the tween runs, so countBoxes drops at once and the
		// completion callback rearranges only the remaining groups.
		activeBoxes.remove(bonus);

		m.end().setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Only the COMPLETE event acts. The engine changes are posted with postRunnable so
				// they run in a later frame, not inside the tween manager's update.
				if (type == TweenCallback.COMPLETE) {
					Runnable action = new Runnable() {

						@Override
						public void run() {
							// With groups left, they slide to close the gap. Otherwise all box
							// entities are removed, BonusSystem stops and the times-up sound
							// stops.
							if (activeBoxes.size() > 0) {
								rearrangeBoxes();
							} else {
								Gdx.app.log(LOG, "remove all boxes from engine");
								removeAllBoxes(engine);
								// No more boxes.
								engine.getSystem(BonusSystem.class).setProcessing(false);
								HeroesAssets.SoundEffects.timesUpSound.stop();
							}
						}
					};

					Gdx.app.postRunnable(action);
				}
			}
		}).start(TweenManagerHolder.tweenManager);
	}

	private static Entity createBox(PooledEngine engine) {
		// Its used for positioning bounding box
		Entity bboxEntity = engine.createEntity();
		bboxEntity.add(engine.createComponent(Respawnable.class));
		bboxEntity.add(engine.createComponent(SpriteComponent3.class));
		bboxEntity.add(engine.createComponent(PositionComponent.class));

		// The number of groups before this box is added; 0 means this box is the first in the row.
		int size = activeBoxes.size();

		TextureRegion ellipseRegion = HeroesAssets.gameAtlas.findRegion("time_elapsed_ellipse");
		bboxEntity.getComponent(SpriteComponent3.class).sprite = ellipseRegion;

		// Computed on the first box and kept for the process: a 120 pixel wide ellipse with
		// unitScale 1 gives ceil(72.0) = 72.
		if (spacing == 0) {
			spacing = MathUtils.ceil(ellipseRegion.getRegionWidth() * 0.6f * AbstractRenderer.unitScale);
		}

		// The first box sits at the base position. A later box goes one spacing right of the last
		// group's box at the base height, so with the last box at x 80 and spacing 72 it lands at
		// 152.
		if (size == 0) {
			bboxEntity.getComponent(PositionComponent.class).position = new Vector2(basePosition[0]);
		} else {
			// horizontal alignment
			Array<Entity> lastGroup = null;
			for (Array<Entity> group : activeBoxes.values()) {
				lastGroup = group;
			}
			// Each group holds ellipse, box, overlay; take the box itself.
			Entity last = lastGroup.get(1);

			bboxEntity.getComponent(PositionComponent.class).position = new Vector2(ComponentMappers.movementMapper.get(last).position.x
					+ spacing, basePosition[0].y);
		}

		return bboxEntity;
	}

	private static void removeAllBoxes(PooledEngine engine) {
		EngineHelper.removeAll(engine, Family.all(Respawnable.class).get());
	}

	public static void addBox(PooledEngine engine, Bonus bonus) {
		// At most one group per bonus; a second add for the same bonus is ignored.
		if (activeBoxes.containsKey(bonus)) {
			return;
		}

		// Any active group needs BonusSystem running; removeBox turns it off again when the last
		// group goes.
		if (engine.getSystem(BonusSystem.class).checkProcessing() == false) {
			engine.getSystem(BonusSystem.class).setProcessing(true);
		}

		Gdx.app.log(LOG, "Creating new box");

		Entity box = createBox(engine);

		Vector2 position = box.getComponent(PositionComponent.class).position;
		TextureRegion boxRegion = box.getComponent(SpriteComponent3.class).sprite;

		Entity ellipse = createIconEntity(engine, position, bonus);
		TextureRegion r = null;
		Vector2 offset = new Vector2();
		// Any other bonus throws after the box and icon entities are created but before anything
		// is added to the engine or the map.
		switch (bonus) {
			case SUPER_FLY:
				r = HeroesAssets.gameAtlas.findRegion("time_elapsed_potion");

				ellipse.getComponent(Powerup.class).powerup = Bonus.SUPER_FLY;
				offset.y = (r.getRegionHeight() * 0.15f) * AbstractRenderer.unitScale;
				break;

			case INVISIBLE:
				r = HeroesAssets.gameAtlas.findRegion("time_elapsed_invisible");

				ellipse.getComponent(Powerup.class).powerup = Bonus.INVISIBLE;
				break;

			case EXTRA_POINTS:
				r = HeroesAssets.gameAtlas.findRegion("time_elapsed_star");

				ellipse.getComponent(Powerup.class).powerup = Bonus.EXTRA_POINTS;
				break;

			default:
				throw new IllegalArgumentException("Nie obslugiwana anomalia.");
		}
		Entity overlay = createOverlayEntity(engine);
		overlay.getComponent(SpriteComponent3.class).sprite = r;
		// The overlay sits left of and above the box by 5% of the box width and 10% of its height.
		// For a 100 by 80 box with unitScale 1 at (80, 33.6), that gives (75, 41.6). SUPER_FLY
		// lifts it another 15% of the potion height, for example 9 more for a 60 pixel potion.
		overlay.getComponent(PositionComponent.class).position = new Vector2(position.x - boxRegion.getRegionWidth() * 0.05f * AbstractRenderer.unitScale
				+ offset.x, position.y + boxRegion.getRegionHeight() * 0.1f * AbstractRenderer.unitScale + offset.y);

		// All three entities enter the engine before the group is recorded, and the list order
		// icon, box, overlay is what createBox relies on when it reads index 1.
		engine.addEntity(box);
		engine.addEntity(ellipse);
		engine.addEntity(overlay);

		Array<Entity> boxes = new Array<Entity>();
		boxes.add(ellipse);
		boxes.add(box);
		boxes.add(overlay);

		activeBoxes.put(bonus, boxes);
	}

	private static Entity createOverlayEntity(PooledEngine engine) {
		// base stub box
		Entity ellipseEntity = engine.createEntity();
		// Respawnable is on every box part, so the family used by removeAllBoxes matches all of
		// them.
		ellipseEntity.add(engine.createComponent(Respawnable.class));
		ellipseEntity.add(engine.createComponent(Throwable.class));

		ellipseEntity.add(engine.createComponent(PositionComponent.class));
		ellipseEntity.add(engine.createComponent(SpriteComponent3.class));
		ellipseEntity.add(engine.createComponent(ScaleState.class));

		return ellipseEntity;
	}

	private static Entity createIconEntity(PooledEngine engine, Vector2 position, Bonus bonus) {
		// base stub box
		Entity ellipseEntity = engine.createEntity();
		ellipseEntity.add(engine.createComponent(Respawnable.class));
		ellipseEntity.add(engine.createComponent(Powerup.class));
		ellipseEntity.add(engine.createComponent(SpriteComponent3.class));
		ellipseEntity.add(engine.createComponent(PositionComponent.class));
		ellipseEntity.add(engine.createComponent(LifeStateComponent.class));
		ellipseEntity.add(engine.createComponent(ScaleState.class));

		// ellipse
		TextureRegion ellipseRegion = HeroesAssets.gameAtlas.findRegion("time_elapsed_full");

		ellipseEntity.getComponent(SpriteComponent3.class).sprite = ellipseRegion;
		// The icon starts with a y scale of 0 and an x scale of 1.
		ellipseEntity.getComponent(SpriteComponent3.class).scale = new Vector2(1, 0);
		ellipseEntity.getComponent(PositionComponent.class).position = new Vector2(position.x, position.y);

		return ellipseEntity;
	}

	private static final String LOG = "TimeElapsedBoxManager";
}
