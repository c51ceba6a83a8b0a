package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.j;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.f;
import com.meldelin.snakenimm2.SnakeAssets;
import my.altenor.SoundManager;

import unnamed.BackgroundFactory;
import unnamed.BoundsComponent2;
import unnamed.CallbackComponent;
import unnamed.ColorComponent;
import unnamed.ComponentHolderA;
import unnamed.ComponentHolderB;
import unnamed.DayHorizonMarker;
import unnamed.FontManager;
import unnamed.GridPoint;
import unnamed.MarkerComponent2;
import unnamed.MarkerComponent3;
import unnamed.MarkerComponentB;
import unnamed.PoolableComponent2;
import unnamed.PoolableComponent3;
import unnamed.PoolableState;
import unnamed.PositionSyncAction;
import unnamed.RenderPauseTask;
import unnamed.ResettableComponent2;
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

/**
 * Builds the level's background, score board, logo and HUD buttons.
 */
public class LevelSceneFactory {

	@SuppressWarnings("unchecked")
	private static e createPauseButton(final j engine) {
		final e entity = engine.d();
		entity.a(engine.a(PoolableComponent2.class));
		entity.a(engine.a(SpriteParams.class));
		entity.a(engine.a(TextureOffsetComponent.class));
		entity.a(engine.a(RunnableHolder.class));
		entity.a(engine.a(CallbackComponent.class));
		entity.a(engine.a(BoundsComponent2.class));
		entity.a(engine.a(MarkerComponentB.class));

		o sprite = SnakeAssets.snakeAtlas.c("btn_pause");
		float unit = getHudUnit() * 0.89f;
		// The button scale is 89% of the HUD unit over sprite.s(). A unit of 50 gives 44.5, and an
		// s() of 89 then gives 0.5 before rounding.
		float objScale1 = RoundingUtils.roundTo(sprite.s(), unit / sprite.s());

		entity.a(SpriteParams.class).sprite = sprite;
		entity.a(TextureOffsetComponent.class).scale = new Vector2(objScale1, objScale1);
		// x is 0.97 of the platform value minus half of the scaled sprite.t(), so the offset grows
		// with the scale. y sits half a HUD unit below the other platform value.
		entity.a(TextureOffsetComponent.class).position = new Vector2(
							com.badlogic.gdx.d.b.c()*0.97f - sprite.t()*objScale1*0.5f,
							com.badlogic.gdx.d.b.a()-getHudUnit()*0.5f);
		// Both buttons get a SnakeResetTask whose third argument is null.
		entity.a(RunnableHolder.class).callback = new SnakeResetTask(engine, entity, null);
		entity.a(CallbackComponent.class).callback =
						new PositionSyncAction(entity,
									   new RenderPauseTask(engine));
		return entity;
	}


	@SuppressWarnings("unchecked")
	private static void createButtons(j engine) {
		final e pause = createPauseButton(engine);
		// The sound button is placed 1.22 scaled widths left of the pause button. Passing a copy
		// keeps the pause button's vector unshared.
		final e sound = createSoundButton(engine, new Vector2(pause.a(TextureOffsetComponent.class).position));
		engine.a(pause);
		engine.a(sound);

	}


	@SuppressWarnings("unchecked")
	private static void createLogo(j engine) {
		final e logo = engine.d();
		logo.a(engine.a(PoolableComponent2.class));
		logo.a(engine.a(SpriteParams.class));
		logo.a(engine.a(TextureOffsetComponent.class));

		o objImg = SnakeAssets.snakeAtlas.c("logo_pychaminki");
		logo.a(SpriteParams.class).sprite = objImg;
		TextureOffsetComponent transform = logo.a(TextureOffsetComponent.class);
		float unit = getHudUnit() * 0.72f;
		float objScale1 = RoundingUtils.roundTo(objImg.s(), unit / objImg.s());
		transform.scale = new Vector2(objScale1, objScale1);
		// With a zero pivot the position is the corner; y is the top of the HUD band plus 5% of
		// the scaled height.
		transform.pivot = new Vector2(0f, 0f);
		transform.position = new Vector2(com.badlogic.gdx.d.b.c()*0.03f,
				com.badlogic.gdx.d.b.a()-getHudUnit() + objImg.s() * objScale1 * 0.05f);
		engine.a(logo);
	}



	@SuppressWarnings("unchecked")
	private static void createScoreBoard(j engine) {
		e board = engine.d();
		board.a(engine.a(PoolableComponent2.class));
		board.a(engine.a(ScoreBoardComponent.class));
		board.a(engine.a(SpriteParams.class));
		board.a(engine.a(TextureOffsetComponent.class));

		board.a(SpriteParams.class).sprite = SnakeAssets.snakeAtlas.c("score_board");
		TextureOffsetComponent boardOffset = board.a(TextureOffsetComponent.class);
		float unit = getHudUnit() * 0.9f;
		float objScale1 = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.c("score_board").s(), unit / SnakeAssets.snakeAtlas.c("score_board").s());
		boardOffset.scale = new Vector2(objScale1, objScale1);
		boardOffset.pivot = new Vector2(0f, 0f);
		boardOffset.position = new Vector2(com.badlogic.gdx.d.b.c()*0.5f -
				SnakeAssets.snakeAtlas.c("score_board").s()*objScale1,
				 com.badlogic.gdx.d.b.a()-getHudUnit());



		e number = engine.d();
		number.a(engine.a(PoolableComponent2.class));
		number.a(engine.a(TextComponent.class));
		number.a(engine.a(TextureOffsetComponent.class));
		number.a(engine.a(ScaleComponent.class));
		number.a(engine.a(PoolableComponent3.class));

		// labelScale comes from the board's scaled size and FONT_SCALE. For example, 100 * 0.5 =
		// 50, and if labelScale is 0.5, the size is f.d(25).
		final float FONT_SCALE = 0.5f;
		float labelScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.c("score_board").s()*boardOffset.scale.x, FONT_SCALE);
		int scaledFontSize = f.d(SnakeAssets.snakeAtlas.c("score_board").s()*boardOffset.scale.x*labelScale);
		TextComponent cmp = number.a(TextComponent.class);
		cmp.font = FontManager.getFont("riffic_100", Color.WHITE, scaledFontSize);

		// The offset is measured on a fixed six-character sample, so it does not change with the
		// current score text.
		c layout = new c(number.a(TextComponent.class).font, "123456");
		number.a(TextureOffsetComponent.class).position = new Vector2(boardOffset.position.x,
				 boardOffset.position.y + (board.a(SpriteParams.class).
						 sprite.s()*boardOffset.scale.y *0.8f - layout.c*0.45f));
		// Matches the single-character initial text "0".
		cmp.visibleChars = 1;
		number.a(ScaleComponent.class).scale =
				new Vector2(cmp.font.getScaleX(), cmp.font.getScaleY());
		number.a(TextComponent.class).elapsed = board.a(SpriteParams.class).
						sprite.t()*boardOffset.scale.x;
		number.a(TextComponent.class).text = "0";
		// This changes the font object returned by FontManager, not only this label.
		cmp.font.setUseIntegerPositions(true);
		engine.a(board);
		engine.a(number);
	}


	@SuppressWarnings("unchecked")
	private static void createBackground(j engine) {
		final e sky = engine.d();
		sky.a(engine.a(PoolableComponent2.class));
		sky.a(engine.a(ComponentHolderA.class));
		sky.a(engine.a(ColorComponent.class));
		sky.a(engine.a(PoolableState.class));
		// The sky starts disabled with offsetY 0.6.
		sky.a(PoolableState.class).enabled = false;
		sky.a(PoolableState.class).offsetY = 0.6f;
		sky.a(ComponentHolderA.class).component = BackgroundFactory.createSkyBackground();
		sky.a(ComponentHolderA.class).component.d(com.badlogic.gdx.d.b.c(), getHudUnit());
		sky.a(ComponentHolderA.class).component.b(0f, f.a(com.badlogic.gdx.d.b.a()*0.932f));

		final e grass = engine.d();
		grass.a(engine.a(PoolableComponent2.class));
		grass.a(engine.a(ComponentHolderB.class));
		grass.a(engine.a(ResettableComponent2.class));
		grass.a(ComponentHolderB.class).component = BackgroundFactory.createGrass();
		// The grass scale is reused for the sun and the clouds so that all three stay in
		// proportion.
		final float grassScale = grass.a(ComponentHolderB.class).component.a();

		// Entities are added in the order sky, horizons, grass, sun, clouds.
		engine.a(sky);

		e daySprite;
		// Loads day_horizon1 and day_horizon2. The first is inset half its width from the left,
		// the second half its width from the right.
		for (int i = 0; i < 2; ++i) {
			daySprite = engine.d();
			daySprite.a(engine.a(PoolableComponent2.class));
			daySprite.a(engine.a(DayHorizonMarker.class));
			daySprite.a(engine.a(SpriteParams.class));
			daySprite.a(engine.a(TextureOffsetComponent.class));
			o spriteImg = SnakeAssets.snakeAtlas.c("day_horizon"+(i+1));
			daySprite.a(SpriteParams.class).sprite = spriteImg;
			float spriteScale = RoundingUtils.
				roundTo(spriteImg.s(), getHudUnit()*0.82f / spriteImg.s());
			daySprite.a(TextureOffsetComponent.class).scale = new Vector2(spriteScale, spriteScale);
			GridPoint spriteDim = new GridPoint(spriteImg.t()*spriteScale,
					spriteImg.s()*spriteScale);
			if(i == 0) {
				daySprite.a(TextureOffsetComponent.class).position =
					new Vector2(spriteDim.x*0.5f,
						 com.badlogic.gdx.d.b.a()-getHudUnit()+spriteDim.y*0.5f);
			} else if(i == 1) {
				daySprite.a(TextureOffsetComponent.class).position =
					new Vector2(com.badlogic.gdx.d.b.c()-spriteDim.x*0.5f,
						com.badlogic.gdx.d.b.a()-getHudUnit()+spriteDim.y*0.5f);
			}
			engine.a(daySprite);
		}

		engine.a(grass);
		final e sun = engine.d();
		sun.a(engine.a(PoolableComponent2.class));
		sun.a(engine.a(SpriteParams.class));
		sun.a(engine.a(MarkerComponent2.class));
		sun.a(engine.a(TextureOffsetComponent.class));
		o objImg = SnakeAssets.snakeAtlas.c("sun");
		sun.a(SpriteParams.class).sprite = objImg;
		sun.a(TextureOffsetComponent.class).scale = new Vector2(grassScale, grassScale);
		sun.a(TextureOffsetComponent.class).position = new Vector2(com.badlogic.gdx.d.b.c()*0.22f,
				com.badlogic.gdx.d.b.a()-objImg.s()*grassScale*0.5f);
		engine.a(sun);

		e cloud;
		for (int i = 0; i < 2; ++i) {
			cloud = engine.d();
			cloud.a(engine.a(PoolableComponent2.class));
			cloud.a(engine.a(SpriteParams.class));
			cloud.a(engine.a(MarkerComponent3.class));
			cloud.a(engine.a(TextureOffsetComponent.class));
			o spriteImg = SnakeAssets.snakeAtlas.c("cloud"+(i+1));
			cloud.a(SpriteParams.class).sprite = spriteImg;
			cloud.a(TextureOffsetComponent.class).scale = new Vector2(grassScale, grassScale);
			GridPoint spriteDim = new GridPoint(spriteImg.t()*grassScale, spriteImg.s()*grassScale);
			Vector2 sunOffset = sun.a(TextureOffsetComponent.class).position;
			// The first cloud is placed from the sun's position, so the sun must already have its
			// position set.
			if(i == 0) {
				cloud.a(TextureOffsetComponent.class).position =
					new Vector2(sunOffset.x+objImg.t()*grassScale*0.6f -
						spriteDim.x*0.35f, com.badlogic.gdx.d.b.a()-spriteDim.y*0.5f);
			} else if(i == 1) {
				cloud.a(TextureOffsetComponent.class).position = new Vector2(com.badlogic.gdx.d.b.c()*0.63f,
					com.badlogic.gdx.d.b.a()-spriteDim.y*0.5f);
			}
			engine.a(cloud);
		}
	}


	/**
	 * The buttons come last because the sound button reads the pause button's position.
	 */
	public static final void createScene(j engine) {
		createBackground(engine);
		createScoreBoard(engine);
		createLogo(engine);
		createButtons(engine);
	}

	@SuppressWarnings("unchecked")
	private static e createSoundButton(j engine, Vector2 basePosition) {
		final e entity = engine.d();
		entity.a(engine.a(PoolableComponent2.class));
		entity.a(engine.a(SpriteParams.class));
		entity.a(engine.a(TextureOffsetComponent.class));
		entity.a(engine.a(RunnableHolder.class));
		entity.a(engine.a(CallbackComponent.class));
		entity.a(engine.a(BoundsComponent2.class));
		entity.a(engine.a(MarkerComponentB.class));

		o sprite;
		if(SoundManager.isSoundOn()) {
			sprite = SnakeAssets.snakeAtlas.c("btn_sound");
		} else {
			sprite = SnakeAssets.snakeAtlas.c("btn_sound_off");
		}
		float unit = getHudUnit() * 0.89f;
		float objScale1 = RoundingUtils.roundTo(sprite.s(), unit / sprite.s());

		entity.a(SpriteParams.class).sprite = sprite;
		entity.a(TextureOffsetComponent.class).scale = new Vector2(objScale1, objScale1);
		entity.a(TextureOffsetComponent.class).position = new Vector2(
				basePosition.x-sprite.t()*objScale1*1.22f,
							com.badlogic.gdx.d.b.a()-getHudUnit()*0.5f);
		entity.a(RunnableHolder.class).callback = new SnakeResetTask(engine, entity, null);
		entity.a(CallbackComponent.class).callback =
						new PositionSyncAction(entity, new Runnable[] {
									   new SoundToggleAction(),
									   new SoundButtonUpdater(entity)});
		return entity;
	}


	/**
	 * Recalculated on every call: 6.8% of the platform value, so 1000 gives 68 before the f.a
	 * call.
	 */
	public static final int getHudUnit() {
		return f.a(com.badlogic.gdx.d.b.a() * 0.068f);
	}

}
