package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.Mappers;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Wall;
import com.meldelin.snakenimm2.factories.LevelSceneFactory;

public class LevelEntityFactory {

	/**
	 * Holds the same class lock as createStars, so two scene builds never interleave. It needs at
	 * least one MarkerComponent3 entity.
	 */
	private static void createMoon(PooledEngine engine) {
		synchronized (LevelEntityFactory.class) {
			Entity entity = engine.d();
			
			Vector2 backgroundPosition = new Vector2(0, MathUtils.a(Gdx.b.a()*0.932f));
			int hudUnit = LevelSceneFactory.getHudUnit();
			
			entity.a(engine.a(PoolableComponent2.class));
			entity.a(engine.a(DayHorizonComponent.class));
			entity.a(engine.a(TextureOffsetComponent.class));
			entity.a(engine.a(FlagComponent.class));
			
			Entity marker = engine.getEntitiesFor(
					Family.a(MarkerComponent3.class).a()
					).first();
			
			TextureOffsetComponent markerPosition = Mappers.positionMapper.a(marker);
			DayHorizonComponent markerGrid = Mappers.gridMapper.a(marker);
			
			TextureRegion region = SnakeAssets.snakeAtlas.c("moon");

			// For example, with hudUnit 100 the target width is 60.
			float desiredWidth = 0.6f*hudUnit;
			float scalingFactor = desiredWidth / region.s();
			float scale = RoundingUtils.roundTo(desiredWidth, scalingFactor);
			
			entity.a(DayHorizonComponent.class).region = region;
			entity.a(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
			// Sits left of the marker's centre by half its scaled region and 10% of the moon, 0.65
			// hudUnit above the background line.
			entity.a(TextureOffsetComponent.class).position = new Vector2(
					markerPosition.position.x - markerGrid.region.t() * markerPosition.scale.x * 0.5f + -(region.t() * scale) * 0.1f, 
					backgroundPosition.y + hudUnit*0.65f);
			
			engine.a(entity);
		}
	}	
	
	private static void createStars(PooledEngine engine) {
		synchronized (LevelEntityFactory.class) {
			Vector2 backgroundPosition = new Vector2(0, MathUtils.a(Gdx.b.a()*0.932f));
			int hudUnit = LevelSceneFactory.getHudUnit();
			int worldWidth = Gdx.b.c();
			
			// Positions are hand-placed as fractions of worldWidth plus offsets above the
			// background line. For example, with worldWidth 1000, star 0 sits at x 30. The loop
			// below assumes exactly 9 entries.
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
			
			for (int i = 0; i < 9; i++) {
				Entity entity = engine.d();
				
				entity.a(engine.a(PoolableComponent2.class));
				entity.a(engine.a(DayHorizonComponent.class));
				entity.a(engine.a(TextureOffsetComponent.class));
				entity.a(engine.a(MarkerComponent7.class));
				entity.a(engine.a(CameraTargetComponent.class));
				entity.a(engine.a(PoolableOffset.class));
				
				TextureAtlas.AtlasRegion region;
				float desiredWidth;
				float scale;
				// Sizes by index: star2 for 1 and 3 at 0.08 hudUnit, star3 for 2 and 6 at 0.1,
				// star1 for 0, 4 and 7 at 0.15, and star4 for 5 and 8 at 0.18.
				switch (i) {
					case 1:
					case 3:
						region = SnakeAssets.snakeAtlas.c("star2");
						
						desiredWidth = 0.08f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.c("star2").s();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
						
					case 2:
					case 6:
						region = SnakeAssets.snakeAtlas.c("star3");
						
						desiredWidth = 0.1f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.c("star3").s();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
						
					case 0:
					case 4:
					case 7:
						region = SnakeAssets.snakeAtlas.c("star1");
						
						desiredWidth = 0.15f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.c("star1").s();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
						
					default:
						region = SnakeAssets.snakeAtlas.c("star4");
						
						desiredWidth = 0.18f*hudUnit;
						scale = desiredWidth / SnakeAssets.snakeAtlas.c("star4").s();
						scale = RoundingUtils.roundTo(desiredWidth, scale);
						break;
				}
				
				entity.a(CameraTargetComponent.class).speed= 0.4f;
				entity.a(CameraTargetComponent.class).multiplier = 1;
				// Stars are created with camera targeting switched off.
				entity.a(CameraTargetComponent.class).enabled = false;
				
				entity.a(DayHorizonComponent.class).region = region;
				entity.a(TextureOffsetComponent.class).position = new Vector2(
						MathUtils.d(starPositions[i].x), 
						MathUtils.d(starPositions[i].y));
				
				entity.a(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
				
				engine.a(entity);
			}
		}
	}
	
	/**
	 * Swaps the day textures of an already built level to night ones and then adds stars and a
	 * moon. It expects a BackgroundTileComponent entity to exist.
	 */
	public static void initNightLevel(PooledEngine engine) {
		Entity tile = engine.getEntitiesFor(
				Family.a(BackgroundTileComponent.class).a()).first();
		
		BackgroundTileComponent tileComponent = Mappers.backgroundTileMapper.a(tile);
		tileComponent.textureB = SnakeAssets.snakeAtlas.c("tile_night");
		tileComponent.textureA = SnakeAssets.snakeAtlas.c("tile_night_dark");
		
		FamilyHandle<Entity> shadows = engine.getEntitiesFor(
				Family.a(WallShadowComponent.class).a());
		
		for (int i = 0; i < shadows.size(); i++) {
			WallShadowComponent shadowComponent = Mappers.wallShadowMapper.a(shadows.get(i));
			// Left and right walls use the side shadow. Every other wall uses the top shadow.
			if (shadowComponent.wall == Wall.LEFT || shadowComponent.wall == Wall.RIGHT) {
				shadowComponent.shadow = shadowComponent.shadow.a(SnakeAssets.snakeAtlas.c("shadow_left_dark"));
			} else {
				shadowComponent.shadow = shadowComponent.shadow.a(SnakeAssets.snakeAtlas.c("shadow_up_dark"));
			}
		}

		FamilyHandle<Entity> grassList = engine.getEntitiesFor(
				Family.a(GrassMarker.class).a());
		
		for (int i = 0; i < grassList.size(); i++) {
			GrassComponent grassComponent = Mappers.grassMapper.a(grassList.get(i));
			grassComponent.texture = grassComponent.texture.a(SnakeAssets.snakeAtlas.c("grass_night"));
		}

		FamilyHandle<Entity> scoreBoards = engine.getEntitiesFor(
				Family.a(ScoreBoardComponent.class).a());

		for (int i = 0; i < scoreBoards.size(); i++) {
			DayHorizonComponent horizon = Mappers.gridMapper.a(scoreBoards.get(i));
			horizon.region = SnakeAssets.snakeAtlas.c("score_board_night");
		}
		
		initWorldBounds(engine);
		
		FamilyHandle<Entity> backgrounds = engine.getEntitiesFor(
				Family.a(DayHorizonMarker.class).a());
		
		for (int i = 0; i < backgrounds.size(); i++) {
			DayHorizonComponent backgroundComponent = Mappers.gridMapper.a(backgrounds.get(i));
			// Regions are numbered from 1 in family order. For example, the third backdrop gets
			// night_horizon3, so the atlas needs one region per backdrop.
			backgroundComponent.region = SnakeAssets.snakeAtlas.c("night_horizon" + (i+1));
		};
		
		FamilyHandle<Entity> suns  = engine.getEntitiesFor(
				Family.a(SunMarker.class).a());
		
		for (int i = 0; i < suns.size(); i++) {
			DayHorizonComponent sunComponent = Mappers.gridMapper.a(suns.get(i));
			sunComponent.region = null;
		}
		
		// Stars and moon are added after the retexturing loops, so those loops never touch them.
		createStars(engine);
		createMoon(engine);
	}

	/**
	 * Needs an entity with both PoolableComponent2 and PlayerComponent2.
	 */
	private static void initWorldBounds(PooledEngine engine) {
		Entity playerEntity = engine.getEntitiesFor(
				Family.a(PoolableComponent2.class, PlayerComponent2.class).a())
				.first();
		
		PlayerComponent2 playerBody = Mappers.playerMapper.a(playerEntity);
		SceneNode skyBackgroundBody = BackgroundFactory2.createSkyBackground();
		
		CameraTargetComponent targetComponent = Mappers.cameraTargetMapper.a(playerEntity);
		CameraComponent cameraComponent = Mappers.cameraMapper.a(playerEntity);
		
		// The source is copied before the node is resized below, so it keeps the old bounds. The
		// copies also keep later node changes out of the camera data.
		cameraComponent.sourceStart = playerBody.node.getStart().cpy();
		cameraComponent.sourceEnd = playerBody.node.getEnd().cpy();

		cameraComponent.targetStart = skyBackgroundBody.getStart().cpy();
		cameraComponent.targetEnd = skyBackgroundBody.getEnd().cpy();
		
		// Resetting finished restarts the camera move from source to target.
		cameraComponent.finished = false;
		targetComponent.enabled = true;
		
		playerBody.node.setSize(Gdx.b.c(), LevelSceneFactory.getHudUnit());
		playerBody.node.setPosition(0, MathUtils.a(Gdx.b.a()*0.932f));
	}
}
