/*
 * Builds the level scene as Ashley entities in a PooledEngine: a sky gradient, two horizon
 * sprites, grass, a sun and two clouds, then a score board with its text label, a logo, and pause
 * and sound buttons. createScene is the public entry point and calls the builders in that order.
 * Most sizes and offsets come from getHudUnit, which is recomputed from the current screen height
 * on each call, so the layout follows the height at the time the scene is built. Sprites are
 * looked up in SnakeAssets.snakeAtlas by region name. The sound button's position is derived from
 * the pause button's, so the pause button must be built first.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.snakenimm2.SnakeAssets;
import my.altenor.SoundManager;

import unnamed.BackgroundFactory;
import unnamed.BoundsComponent2;
import unnamed.CallbackComponent;
import unnamed.ColorComponent;
import unnamed.SkyGradientComponent;
import unnamed.GrassTrackComponent;
import unnamed.DayHorizonMarker;
import unnamed.FontManager;
import unnamed.GridPoint;
import unnamed.SunMarker;
import unnamed.CloudMarker;
import unnamed.HudButtonMarker;
import unnamed.PoolableComponent2;
import unnamed.ScoreLabelMarker;
import unnamed.PoolableState;
import unnamed.PositionSyncAction;
import unnamed.RenderPauseTask;
import unnamed.GrassMarker;
import unnamed.RoundingUtils;
import unnamed.RunnableHolder;
import unnamed.ScaleComponent;
import unnamed.ScoreBoardComponent;
import unnamed.SnakeResetTask;
import unnamed.SoundButtonUpdater;
import unnamed.SoundToggleAction;
import unnamed.SpriteParams;
import unnamed.TextComponent;
import unnamed.TextureOffsetComponent;

public class LevelSceneFactory {

	/**
	 * Returns the pause button without adding it to the engine, so createButtons can read its
	 * position before it adds both buttons.
	 */
	@SuppressWarnings("unchecked")
	private static Entity createPauseButton(final PooledEngine engine) {
		final Entity entity = engine.createEntity();
		entity.add(engine.createComponent(PoolableComponent2.class));
		entity.add(engine.createComponent(SpriteParams.class));
		entity.add(engine.createComponent(TextureOffsetComponent.class));
		entity.add(engine.createComponent(RunnableHolder.class));
		entity.add(engine.createComponent(CallbackComponent.class));
		entity.add(engine.createComponent(BoundsComponent2.class));
		entity.add(engine.createComponent(HudButtonMarker.class));

		TextureRegion sprite = SnakeAssets.snakeAtlas.findRegion("btn_pause");
		// The same 0.89 factor is used for the sound button, so both buttons get the same target
		// height.
		float unit = getHudUnit() * 0.89f;
		// The button scale is 89% of the HUD unit over sprite.getRegionHeight(). A unit of 50 gives
		// 44.5, and a getRegionHeight() of 89 then gives 0.5 before rounding.
		float objScale1 = RoundingUtils.roundTo(sprite.getRegionHeight(), unit / sprite.getRegionHeight());

		entity.getComponent(SpriteParams.class).sprite = sprite;
		entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(objScale1, objScale1);
		// x is 0.97 of the platform value minus half of the scaled sprite.getRegionWidth(), so the
		// offset grows with the scale. y sits half a HUD unit below the other platform value.
		entity.getComponent(TextureOffsetComponent.class).position = new Vector2(
							com.badlogic.gdx.Gdx.graphics.getWidth()*0.97f - sprite.getRegionWidth()*objScale1*0.5f,
							com.badlogic.gdx.Gdx.graphics.getHeight()-getHudUnit()*0.5f);
		// Both HUD buttons get a SnakeResetTask built from the engine, the entity itself and null.
		// Their CallbackComponent holds a PositionSyncAction, which here wraps a single
		// RenderPauseTask, while the sound button passes an array of two actions.
		entity.getComponent(RunnableHolder.class).callback = new SnakeResetTask(engine, entity, null);
		entity.getComponent(CallbackComponent.class).callback =
						new PositionSyncAction(entity,
									   new RenderPauseTask(engine));
		return entity;
	}


	@SuppressWarnings("unchecked")
	private static void createButtons(PooledEngine engine) {
		// The pause button is built first because the sound button's x is measured from it. Its
		// position is copied into a new Vector2, so later changes to the pause entity's vector do
		// not alter the value handed on.
		final Entity pause = createPauseButton(engine);
		final Entity sound = createSoundButton(engine, new Vector2(pause.getComponent(TextureOffsetComponent.class).position));
		// Nothing is added until both entities exist, and the pause button is added first.
		engine.addEntity(pause);
		engine.addEntity(sound);

	}


	/**
	 * The logo has a pivot of (0,0) and sits at 3% of getWidth(). Its y is getHeight() minus one
	 * HUD unit plus 5% of its scaled height: for a height of 1000, a unit of 68 and a region of
	 * 100 at scale 0.5, that is 1000 - 68 + 2.5 = 934.5.
	 */
	@SuppressWarnings("unchecked")
	private static void createLogo(PooledEngine engine) {
		final Entity logo = engine.createEntity();
		logo.add(engine.createComponent(PoolableComponent2.class));
		logo.add(engine.createComponent(SpriteParams.class));
		logo.add(engine.createComponent(TextureOffsetComponent.class));

		TextureRegion objImg = SnakeAssets.snakeAtlas.findRegion("logo_pychaminki");
		logo.getComponent(SpriteParams.class).sprite = objImg;
		TextureOffsetComponent transform = logo.getComponent(TextureOffsetComponent.class);
		// The logo targets 72% of a HUD unit in height, smaller than the buttons.
		float unit = getHudUnit() * 0.72f;
		float objScale1 = RoundingUtils.roundTo(objImg.getRegionHeight(), unit / objImg.getRegionHeight());
		transform.scale = new Vector2(objScale1, objScale1);
		transform.pivot = new Vector2(0f, 0f);
		transform.position = new Vector2(com.badlogic.gdx.Gdx.graphics.getWidth()*0.03f,
				com.badlogic.gdx.Gdx.graphics.getHeight()-getHudUnit() + objImg.getRegionHeight() * objScale1 * 0.05f);
		engine.addEntity(logo);
	}



	/**
	 * Creates two entities, the board and a text label positioned from the board's offset, and
	 * adds the board before the label.
	 */
	@SuppressWarnings("unchecked")
	private static void createScoreBoard(PooledEngine engine) {
		Entity board = engine.createEntity();
		board.add(engine.createComponent(PoolableComponent2.class));
		board.add(engine.createComponent(ScoreBoardComponent.class));
		board.add(engine.createComponent(SpriteParams.class));
		board.add(engine.createComponent(TextureOffsetComponent.class));

		board.getComponent(SpriteParams.class).sprite = SnakeAssets.snakeAtlas.findRegion("score_board");
		TextureOffsetComponent boardOffset = board.getComponent(TextureOffsetComponent.class);
		float unit = getHudUnit() * 0.9f;
		// The scale targets 90% of a HUD unit over the "score_board" region height, and that
		// region is looked up again by name wherever its size is needed.
		float objScale1 = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.findRegion("score_board").getRegionHeight(), unit / SnakeAssets.snakeAtlas.findRegion("score_board").getRegionHeight());
		boardOffset.scale = new Vector2(objScale1, objScale1);
		boardOffset.pivot = new Vector2(0f, 0f);
		// x is half of getWidth() minus the board's scaled region height: 800 wide with a height
		// of 100 at scale 0.5 gives 400 - 50 = 350. y is getHeight() minus one HUD unit.
		boardOffset.position = new Vector2(com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f -
				SnakeAssets.snakeAtlas.findRegion("score_board").getRegionHeight()*objScale1,
				 com.badlogic.gdx.Gdx.graphics.getHeight()-getHudUnit());



		// The label shares the board's x and gets its own y below.
		Entity number = engine.createEntity();
		number.add(engine.createComponent(PoolableComponent2.class));
		number.add(engine.createComponent(TextComponent.class));
		number.add(engine.createComponent(TextureOffsetComponent.class));
		number.add(engine.createComponent(ScaleComponent.class));
		number.add(engine.createComponent(ScoreLabelMarker.class));

		// labelScale comes from the board's scaled size and FONT_SCALE. For example, 100 * 0.5 =
		// 50, and if labelScale is 0.5, the size is MathUtils.floor(25).
		final float FONT_SCALE = 0.5f;
		float labelScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.findRegion("score_board").getRegionHeight()*boardOffset.scale.x, FONT_SCALE);
		int scaledFontSize = MathUtils.floor(SnakeAssets.snakeAtlas.findRegion("score_board").getRegionHeight()*boardOffset.scale.x*labelScale);
		TextComponent cmp = number.getComponent(TextComponent.class);
		// FontManager is asked for "riffic_100" in white at scaledFontSize, which is the floor of
		// the board's scaled height times labelScale.
		cmp.font = FontManager.getFont("riffic_100", Color.WHITE, scaledFontSize);

		// Laying out a six-digit string gives a text height for vertical centring. The label's y
		// is the board's y plus 80% of its scaled height minus 45% of that text height: a board at
		// 932, 50 tall, with text 20 tall gives 932 + 40 - 9 = 963.
		GlyphLayout layout = new GlyphLayout(number.getComponent(TextComponent.class).font, "123456");
		number.getComponent(TextureOffsetComponent.class).position = new Vector2(boardOffset.position.x,
				 boardOffset.position.y + (board.getComponent(SpriteParams.class).
						 sprite.getRegionHeight()*boardOffset.scale.y *0.8f - layout.height*0.45f));
		// The label starts as "0" with one visible character.
		cmp.visibleChars = 1;
		// ScaleComponent stores the font's scale as it stands right after FontManager returns the
		// font.
		number.getComponent(ScaleComponent.class).scale =
				new Vector2(cmp.font.getScaleX(), cmp.font.getScaleY());
		// elapsed holds the board's scaled region width: 200 * 0.5 = 100.
		number.getComponent(TextComponent.class).elapsed = board.getComponent(SpriteParams.class).
						sprite.getRegionWidth()*boardOffset.scale.x;
		number.getComponent(TextComponent.class).text = "0";
		cmp.font.setUseIntegerPositions(true);
		engine.addEntity(board);
		engine.addEntity(number);
	}


	/**
	 * Entities are added in the order sky, both horizons, grass, sun, then both clouds.
	 */
	@SuppressWarnings("unchecked")
	private static void createBackground(PooledEngine engine) {
		final Entity sky = engine.createEntity();
		sky.add(engine.createComponent(PoolableComponent2.class));
		sky.add(engine.createComponent(SkyGradientComponent.class));
		sky.add(engine.createComponent(ColorComponent.class));
		sky.add(engine.createComponent(PoolableState.class));
		// The sky's PoolableState starts disabled with offsetY 0.6.
		sky.getComponent(PoolableState.class).enabled = false;
		sky.getComponent(PoolableState.class).offsetY = 0.6f;
		sky.getComponent(SkyGradientComponent.class).component = BackgroundFactory.createSkyBackground();
		// The gradient spans the full width and is one HUD unit tall, placed at ceil(0.932 ×
		// height). For a height of 1000 that gives y 932 with a height of 68, so it reaches
		// exactly 1000.
		sky.getComponent(SkyGradientComponent.class).component.setSize(com.badlogic.gdx.Gdx.graphics.getWidth(), getHudUnit());
		sky.getComponent(SkyGradientComponent.class).component.setPosition(0f, MathUtils.ceil(com.badlogic.gdx.Gdx.graphics.getHeight()*0.932f));

		final Entity grass = engine.createEntity();
		grass.add(engine.createComponent(PoolableComponent2.class));
		grass.add(engine.createComponent(GrassTrackComponent.class));
		grass.add(engine.createComponent(GrassMarker.class));
		grass.getComponent(GrassTrackComponent.class).component = BackgroundFactory.createGrass();
		// The sun and both clouds reuse the grass component's scale rather than the HUD unit.
		final float grassScale = grass.getComponent(GrassTrackComponent.class).component.getScale();

		engine.addEntity(sky);

		Entity daySprite;
		// Two horizon sprites, "day_horizon1" and "day_horizon2", are each scaled to 82% of a HUD
		// unit in height. The first is centred half its scaled width in from x 0 and the second
		// half its width in from getWidth(): 800 wide with a scaled width of 200 gives 100 and
		// 700. Both have a y of getHeight() minus one HUD unit plus half their scaled height.
		for (int i = 0; i < 2; ++i) {
			daySprite = engine.createEntity();
			daySprite.add(engine.createComponent(PoolableComponent2.class));
			daySprite.add(engine.createComponent(DayHorizonMarker.class));
			daySprite.add(engine.createComponent(SpriteParams.class));
			daySprite.add(engine.createComponent(TextureOffsetComponent.class));
			TextureRegion spriteImg = SnakeAssets.snakeAtlas.findRegion("day_horizon"+(i+1));
			daySprite.getComponent(SpriteParams.class).sprite = spriteImg;
			float spriteScale = RoundingUtils.
				roundTo(spriteImg.getRegionHeight(), getHudUnit()*0.82f / spriteImg.getRegionHeight());
			daySprite.getComponent(TextureOffsetComponent.class).scale = new Vector2(spriteScale, spriteScale);
			GridPoint spriteDim = new GridPoint(spriteImg.getRegionWidth()*spriteScale,
					spriteImg.getRegionHeight()*spriteScale);
			if(i == 0) {
				daySprite.getComponent(TextureOffsetComponent.class).position =
					new Vector2(spriteDim.x*0.5f,
						 com.badlogic.gdx.Gdx.graphics.getHeight()-getHudUnit()+spriteDim.y*0.5f);
			} else if(i == 1) {
				daySprite.getComponent(TextureOffsetComponent.class).position =
					new Vector2(com.badlogic.gdx.Gdx.graphics.getWidth()-spriteDim.x*0.5f,
						com.badlogic.gdx.Gdx.graphics.getHeight()-getHudUnit()+spriteDim.y*0.5f);
			}
			engine.addEntity(daySprite);
		}

		engine.addEntity(grass);
		final Entity sun = engine.createEntity();
		sun.add(engine.createComponent(PoolableComponent2.class));
		sun.add(engine.createComponent(SpriteParams.class));
		sun.add(engine.createComponent(SunMarker.class));
		sun.add(engine.createComponent(TextureOffsetComponent.class));
		TextureRegion objImg = SnakeAssets.snakeAtlas.findRegion("sun");
		sun.getComponent(SpriteParams.class).sprite = objImg;
		sun.getComponent(TextureOffsetComponent.class).scale = new Vector2(grassScale, grassScale);
		// The sun sits at 22% of the width, half its scaled height below getHeight().
		sun.getComponent(TextureOffsetComponent.class).position = new Vector2(com.badlogic.gdx.Gdx.graphics.getWidth()*0.22f,
				com.badlogic.gdx.Gdx.graphics.getHeight()-objImg.getRegionHeight()*grassScale*0.5f);
		engine.addEntity(sun);

		Entity cloud;
		// "cloud1" is placed from the sun at the sun's x plus 60% of the sun's scaled width minus
		// 35% of its own: 176 + 60 - 70 = 166. "cloud2" sits at 63% of the width, and both clouds
		// sit half their scaled height below getHeight().
		for (int i = 0; i < 2; ++i) {
			cloud = engine.createEntity();
			cloud.add(engine.createComponent(PoolableComponent2.class));
			cloud.add(engine.createComponent(SpriteParams.class));
			cloud.add(engine.createComponent(CloudMarker.class));
			cloud.add(engine.createComponent(TextureOffsetComponent.class));
			TextureRegion spriteImg = SnakeAssets.snakeAtlas.findRegion("cloud"+(i+1));
			cloud.getComponent(SpriteParams.class).sprite = spriteImg;
			cloud.getComponent(TextureOffsetComponent.class).scale = new Vector2(grassScale, grassScale);
			GridPoint spriteDim = new GridPoint(spriteImg.getRegionWidth()*grassScale, spriteImg.getRegionHeight()*grassScale);
			// This reads the sun's position vector, which was set just above.
			Vector2 sunOffset = sun.getComponent(TextureOffsetComponent.class).position;
			if(i == 0) {
				cloud.getComponent(TextureOffsetComponent.class).position =
					new Vector2(sunOffset.x+objImg.getRegionWidth()*grassScale*0.6f -
						spriteDim.x*0.35f, com.badlogic.gdx.Gdx.graphics.getHeight()-spriteDim.y*0.5f);
			} else if(i == 1) {
				cloud.getComponent(TextureOffsetComponent.class).position = new Vector2(com.badlogic.gdx.Gdx.graphics.getWidth()*0.63f,
					com.badlogic.gdx.Gdx.graphics.getHeight()-spriteDim.y*0.5f);
			}
			engine.addEntity(cloud);
		}
	}


	/**
	 * Each call creates and adds a new set of entities and removes none from earlier calls.
	 * Entities enter the engine in the order of these calls.
	 */
	public static final void createScene(PooledEngine engine) {
		createBackground(engine);
		createScoreBoard(engine);
		createLogo(engine);
		createButtons(engine);
	}

	/**
	 * The sprite is picked from SoundManager.isSoundOn() once, at creation. x lies 1.22 scaled
	 * widths left of basePosition.x: 776 - 1.22 × 50 = 715. y matches the pause button. The caller
	 * adds the entity to the engine.
	 */
	@SuppressWarnings("unchecked")
	private static Entity createSoundButton(PooledEngine engine, Vector2 basePosition) {
		final Entity entity = engine.createEntity();
		entity.add(engine.createComponent(PoolableComponent2.class));
		entity.add(engine.createComponent(SpriteParams.class));
		entity.add(engine.createComponent(TextureOffsetComponent.class));
		entity.add(engine.createComponent(RunnableHolder.class));
		entity.add(engine.createComponent(CallbackComponent.class));
		entity.add(engine.createComponent(BoundsComponent2.class));
		entity.add(engine.createComponent(HudButtonMarker.class));

		TextureRegion sprite;
		if(SoundManager.isSoundOn()) {
			sprite = SnakeAssets.snakeAtlas.findRegion("btn_sound");
		} else {
			sprite = SnakeAssets.snakeAtlas.findRegion("btn_sound_off");
		}
		float unit = getHudUnit() * 0.89f;
		float objScale1 = RoundingUtils.roundTo(sprite.getRegionHeight(), unit / sprite.getRegionHeight());

		entity.getComponent(SpriteParams.class).sprite = sprite;
		entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(objScale1, objScale1);
		entity.getComponent(TextureOffsetComponent.class).position = new Vector2(
				basePosition.x-sprite.getRegionWidth()*objScale1*1.22f,
							com.badlogic.gdx.Gdx.graphics.getHeight()-getHudUnit()*0.5f);
		entity.getComponent(RunnableHolder.class).callback = new SnakeResetTask(engine, entity, null);
		// The array runs SoundToggleAction first, then a SoundButtonUpdater bound to this entity.
		entity.getComponent(CallbackComponent.class).callback =
						new PositionSyncAction(entity, new Runnable[] {
									   new SoundToggleAction(),
									   new SoundButtonUpdater(entity)});
		return entity;
	}


	/**
	 * Recalculated on every call: 6.8% of the platform value, so 1000 gives 68 before the MathUtils.ceil
	 * call.
	 */
	public static final int getHudUnit() {
		return MathUtils.ceil(com.badlogic.gdx.Gdx.graphics.getHeight() * 0.068f);
	}

}
