/*
 * Turns a day scene that is already built in a PooledEngine into a night scene. initNightLevel
 * swaps atlas regions on the ground tile, wall shadows, grass, score boards and horizon strips. It
 * then clears each sun sprite, starts a sky gradient fade, and adds nine star entities and one
 * moon. Stars, moon and sky share one band whose bottom edge is floor(0.932 × screen height) and
 * whose height is one HUD unit, so a 1000-pixel-tall screen puts it at y = 932. Every lookup that
 * uses first() needs a matching entity, since first() on an empty result throws.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Wall;
import com.meldelin.snakenimm2.factories.LevelSceneFactory;

public class LevelEntityFactory {

	/**
	 * Holds the same class lock as createStars, so two scene builds never interleave. It needs at
	 * least one CloudMarker entity.
	 */
	private static void createMoon(PooledEngine engine) {
		synchronized (LevelEntityFactory.class) {
			Entity entity = engine.createEntity();
			
			// Bottom edge of the sky band; on a 1000-pixel-high screen it is 932.
			Vector2 backgroundPosition = new Vector2(0, MathUtils.floor(Gdx.graphics.getHeight()*0.932f));
			int hudUnit = LevelSceneFactory.getHudUnit();
			
			entity.add(engine.createComponent(PoolableComponent2.class));
			entity.add(engine.createComponent(SpriteParams.class));
			entity.add(engine.createComponent(TextureOffsetComponent.class));
			entity.add(engine.createComponent(FlagComponent.class));
			
			// The first CloudMarker anchors the moon horizontally, using that marker's position,
			// scale and sprite width.
			Entity marker = engine.getEntitiesFor(
					Family.all(CloudMarker.class).get()
					).first();
			
			TextureOffsetComponent markerPosition = EntityFamilies.textureOffsetComponentMapper.get(marker);
			SpriteParams markerGrid = EntityFamilies.spriteParamsMapper.get(marker);
			
			TextureRegion region = SnakeAssets.snakeAtlas.findRegion("moon");

			// The factor divides by the region's height, so desiredWidth in effect sets a drawn
			// height of 0.6 HUD units; the raw factor goes through RoundingUtils.roundTo before
			// use.
			float desiredWidth = 0.6f*hudUnit;
			float scalingFactor = desiredWidth / region.getRegionHeight();
			float scale = RoundingUtils.roundTo(desiredWidth, scalingFactor);
			
			entity.getComponent(SpriteParams.class).sprite = region;
			entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
			// x is the marker's x minus half its scaled sprite width, minus a tenth of the moon's
			// scaled width; y is 0.65 HUD units above the band, so with hudUnit 100 on a
			// 1000-pixel screen y is 997.
			entity.getComponent(TextureOffsetComponent.class).position = new Vector2(
					markerPosition.position.x - markerGrid.sprite.getRegionWidth() * markerPosition.scale.x * 0.5f + -(region.getRegionWidth() * scale) * 0.1f, 
					backgroundPosition.y + hudUnit*0.65f);
			
			engine.addEntity(entity);
		}
	}	
	
	/**
	 * Builds nine stars at fixed fractions of the screen width and at heights inside the band,
	 * picking one of four star regions by index.
	 */
	private static void createStars(PooledEngine engine) {
		synchronized (LevelEntityFactory.class) {
			Vector2 backgroundPosition = new Vector2(0, MathUtils.floor(Gdx.graphics.getHeight()*0.932f));
			int hudUnit = LevelSceneFactory.getHudUnit();
			int worldWidth = Gdx.graphics.getWidth();
			
			// Heights are offsets in HUD units above the band's bottom; on a 1080-wide screen star
			// 5 sits at x = 1080 × 0.425 = 459.
			Vector2 starPositions[] = new Vector2[9];
			starPositions[0] = new Vector2(worldWidth*0.03f, backgroundPosition.y + hudUnit*0.8f);
			starPositions[1] = new Vector2(worldWidth*0.115f, backgroundPosition.y + hudUnit*0.78f);
			starPositions[2] = new Vector2(worldWidth*0.15f, backgroundPosition.y + hudUnit*0.81f);
			starPositions[3] = new Vector2(worldWidth*0.22f, backgroundPosition.y + hudUnit*0.55f);
			starPositions[4] = new Vector2(worldWidth*0.27f, backgroundPosition.y + hudUnit*0.88f);			
			starPositions[5] = new Vector2(worldWidth*0.425f, backgroundPosition.y + hudUnit*0.84f);
			starPositions[6] = new Vector2(worldWidth*0.58f, backgroundPosition.y + hudUnit*0.88f);
			
			starPositions[7] = new Vector2(worldWidth*0.89f, backgroundPosition.y + hudUnit*0.84f);
			starPositions[8] = new Vector2(worldWidth*0.98f, backgroundPosition.y + hudUnit*0.78f);
			
			// The bound 9 must match the length of starPositions.
			for (int i = 0; i < 9; i++) {
				Entity entity = engine.createEntity();
				
				entity.add(engine.createComponent(PoolableComponent2.class));
				entity.add(engine.createComponent(SpriteParams.class));
				entity.add(engine.createComponent(TextureOffsetComponent.class));
				entity.add(engine.createComponent(NightStarMarker.class));
				entity.add(engine.createComponent(PoolableState.class));
				entity.add(engine.createComponent(PoolableOffset.class));
				
				TextureAtlas.AtlasRegion region;
				float desiredWidth;
				float scale;
				// Indices 1 and 3 use star2 at 0.08 HUD units, 2 and 6 use star3 at 0.1, 0, 4 and
				// 7 use star1 at 0.15, and the default covers 5 and 8 with star4 at 0.18; like the
				// moon, each size is measured against the region height.
				switch (i) {
					case 1:
					case 3:
						region = SnakeAssets.snakeAtlas.findRegion("star2");
						
						desiredWidth = 0.08f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.findRegion("star2").getRegionHeight();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
						
					case 2:
					case 6:
						region = SnakeAssets.snakeAtlas.findRegion("star3");
						
						desiredWidth = 0.1f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.findRegion("star3").getRegionHeight();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
						
					case 0:
					case 4:
					case 7:
						region = SnakeAssets.snakeAtlas.findRegion("star1");
						
						desiredWidth = 0.15f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.findRegion("star1").getRegionHeight();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
						
					default:
						region = SnakeAssets.snakeAtlas.findRegion("star4");
						
						desiredWidth = 0.18f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.findRegion("star4").getRegionHeight();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
				}
				
				entity.getComponent(PoolableState.class).offsetY = 0.4f;
				entity.getComponent(PoolableState.class).multiplier = 1;
				entity.getComponent(PoolableState.class).enabled = false;
				
				entity.getComponent(SpriteParams.class).sprite = region;
				// Positions are rounded to whole pixels.
				entity.getComponent(TextureOffsetComponent.class).position = new Vector2(
						MathUtils.round(starPositions[i].x), 
						MathUtils.round(starPositions[i].y));
				
				entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
				
				engine.addEntity(entity);
			}
		}
	}
	
	/**
	 * Swaps the day textures of an already built level to night ones and then adds stars and a
	 * moon. It expects a SpriteComponent2 entity to exist.
	 */
	public static void initNightLevel(PooledEngine engine) {
		// Only the first SpriteComponent2 entity gets the night tile regions.
		Entity tile = engine.getEntitiesFor(
				Family.all(SpriteComponent2.class).get()).first();
		
		SpriteComponent2 tileComponent = EntityFamilies.spriteComponent2Mapper.get(tile);
		tileComponent.textureB = SnakeAssets.snakeAtlas.findRegion("tile_night");
		tileComponent.textureA = SnakeAssets.snakeAtlas.findRegion("tile_night_dark");
		
		ImmutableArray<Entity> shadows = engine.getEntitiesFor(
				Family.all(WallSlot.class).get());
		
		for (int i = 0; i < shadows.size(); i++) {
			WallSlot shadowComponent = EntityFamilies.wallSlotMapper.get(shadows.get(i));
			// Left and right walls take the side shadow; every other wall value takes the up
			// shadow.
			if (shadowComponent.wall == Wall.LEFT || shadowComponent.wall == Wall.RIGHT) {
				shadowComponent.to = shadowComponent.to.withRegion(SnakeAssets.snakeAtlas.findRegion("shadow_left_dark"));
			} else {
				shadowComponent.to = shadowComponent.to.withRegion(SnakeAssets.snakeAtlas.findRegion("shadow_up_dark"));
			}
		}

		ImmutableArray<Entity> grassList = engine.getEntitiesFor(
				Family.all(GrassMarker.class).get());
		
		for (int i = 0; i < grassList.size(); i++) {
			GrassTrackComponent grassComponent = EntityFamilies.grassTrackComponentMapper.get(grassList.get(i));
			grassComponent.component = grassComponent.component.withRegion(SnakeAssets.snakeAtlas.findRegion("grass_night"));
		}

		ImmutableArray<Entity> scoreBoards = engine.getEntitiesFor(
				Family.all(ScoreBoardComponent.class).get());

		for (int i = 0; i < scoreBoards.size(); i++) {
			SpriteParams board = EntityFamilies.spriteParamsMapper.get(scoreBoards.get(i));
			board.sprite = SnakeAssets.snakeAtlas.findRegion("score_board_night");
		}
		
		startSkyFade(engine);
		
		ImmutableArray<Entity> backgrounds = engine.getEntitiesFor(
				Family.all(DayHorizonMarker.class).get());
		
		for (int i = 0; i < backgrounds.size(); i++) {
			SpriteParams backgroundComponent = EntityFamilies.spriteParamsMapper.get(backgrounds.get(i));
			// Regions are picked by the entity's place in the engine's result, night_horizon1 for
			// the first and so on; findRegion returns null for a name the atlas lacks, which
			// clears that sprite.
			backgroundComponent.sprite = SnakeAssets.snakeAtlas.findRegion("night_horizon" + (i+1));
		};
		
		ImmutableArray<Entity> suns  = engine.getEntitiesFor(
				Family.all(SunMarker.class).get());
		
		for (int i = 0; i < suns.size(); i++) {
			SpriteParams sunComponent = EntityFamilies.spriteParamsMapper.get(suns.get(i));
			sunComponent.sprite = null;
		}
		
		// Stars and moon come last; createMoon reads the CloudMarker's position, scale and sprite,
		// so these must already be set.
		createStars(engine);
		createMoon(engine);
	}

	/**
	 * Needs an entity with both PoolableComponent2 and SkyGradientComponent.
	 */
	private static void startSkyFade(PooledEngine engine) {
		Entity skyEntity = engine.getEntitiesFor(
				Family.all(PoolableComponent2.class, SkyGradientComponent.class).get())
				.first();
		
		SkyGradientComponent sky = EntityFamilies.skyGradientComponentMapper.get(skyEntity);
		// Only the start and end colours of this new gradient are used; the gradient itself is not
		// added to the engine here.
		GradientSprite skyBackgroundBody = BackgroundFactory2.createSkyBackground();
		
		PoolableState fade = EntityFamilies.poolableStateMapper.get(skyEntity);
		ColorComponent colors = EntityFamilies.colorComponentMapper.get(skyEntity);
		
		// The sky's colours are copied before it is resized below. The copies also keep later sky
		// changes out of the fade colours.
		colors.color3 = sky.component.getStartColor();
		colors.color4 = sky.component.getEndColor();

		colors.color1 = skyBackgroundBody.getStartColor();
		colors.color2 = skyBackgroundBody.getEndColor();
		
		// Clearing dirty and enabling the fade state restart the fade from the old colours to the new.
		colors.dirty = false;
		fade.enabled = true;
		
		// The sky becomes screen-wide and one HUD unit high and sits at the band's bottom edge,
		// the same band the stars and moon are placed in.
		sky.component.setSize(Gdx.graphics.getWidth(), LevelSceneFactory.getHudUnit());
		sky.component.setPosition(0, MathUtils.floor(Gdx.graphics.getHeight()*0.932f));
	}
}
