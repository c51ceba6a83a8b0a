/*
 * Assigns snake atlas regions to the entities of a level scene in an Ashley engine: background
 * tile, wall shadows, grass, score boards, sky, horizons and suns. Each group is found with
 * Family.all, and its components are filled through the EntityFamilies mappers. The scene entities
 * must already exist, since the background and sky lookups take first() of their families.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Wall;
import com.meldelin.snakenimm2.factories.LevelSceneFactory;

public class SceneTextureInitializer {

   public static void initSceneGraphics(com.badlogic.ashley.core.PooledEngine engine) {

      // Only the first SpriteComponent2 entity is treated as the background; textureB gets the
      // lighter tile and textureA the dark one.
      com.badlogic.ashley.core.Entity backgroundTile = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(SpriteComponent2.class).get()).first();
      SpriteComponent2 backgroundComp = EntityFamilies.spriteComponent2Mapper.get(backgroundTile);
      backgroundComp.textureB = SnakeAssets.snakeAtlas.findRegion("tile_green");
      backgroundComp.textureA = SnakeAssets.snakeAtlas.findRegion("tile_green_dark");

      for (com.badlogic.ashley.core.Entity shadow : engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(WallSlot.class).get())) {
         WallSlot shadowComponent = EntityFamilies.wallSlotMapper.get(shadow);
         Wall shadowedWall = shadowComponent.wall;
         // Left and right walls share shadow_left, and every other wall uses shadow_up.
         if (shadowedWall == Wall.LEFT || shadowedWall == Wall.RIGHT) {
            shadowComponent.to = shadowComponent.to.withRegion(SnakeAssets.snakeAtlas.findRegion("shadow_left"));
         } else {
            shadowComponent.to = shadowComponent.to.withRegion(SnakeAssets.snakeAtlas.findRegion("shadow_up"));
         }
      }

      // Entities are found by GrassMarker, but the region goes into their GrassTrackComponent, so
      // every grass entity needs both components.
      for (com.badlogic.ashley.core.Entity grass : engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(GrassMarker.class).get())) {
         GrassTrackComponent grassComponent = EntityFamilies.grassTrackComponentMapper.get(grass);
         grassComponent.component = grassComponent.component.withRegion(SnakeAssets.snakeAtlas.findRegion("grass"));
      }

      for (com.badlogic.ashley.core.Entity board : engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(ScoreBoardComponent.class).get())) {
         EntityFamilies.spriteParamsMapper.get(board).sprite = SnakeAssets.snakeAtlas.findRegion("score_board");
      }

      // The sky fade is set up before the horizon and sun regions are assigned.
      startSkyFade(engine);
      ImmutableArray<com.badlogic.ashley.core.Entity> family;

      family = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(DayHorizonMarker.class).get());
      for (int i = 0, n = family.size(); i < n; i++) {
         SpriteParams horizonComp = EntityFamilies.spriteParamsMapper.get(family.get(i));
         // Horizons are numbered from 1 in engine order, so the first entity gets day_horizon1 and
         // the second day_horizon2; findRegion gives null for a name the atlas lacks.
         horizonComp.sprite = SnakeAssets.snakeAtlas.findRegion("day_horizon" + (i + 1));
      }

      family = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(SunMarker.class).get());
      for (int i = 0, n = family.size(); i < n; i++) {
         // Every sun entity gets the same region.
         EntityFamilies.spriteParamsMapper.get(family.get(i)).sprite = SnakeAssets.snakeAtlas.findRegion("sun");
      }
   }

   /**
    * Saves the sky's current and new gradient colours into its ColorComponent and starts the fade,
    * then resizes and places the sky.
    */
   private static void startSkyFade(com.badlogic.ashley.core.PooledEngine engine) {
      // The sky is the first entity that has both PoolableComponent2 and SkyGradientComponent.
      com.badlogic.ashley.core.Entity skyEntity = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(PoolableComponent2.class, SkyGradientComponent.class).get()).first();
      SkyGradientComponent sky = EntityFamilies.skyGradientComponentMapper.get(skyEntity);

      // A freshly built sky tile provides the new pair of gradient colours.
      GradientSprite skyTile = BackgroundFactory.createSkyBackground();

      PoolableState fade = EntityFamilies.poolableStateMapper.get(skyEntity);
      ColorComponent colors = EntityFamilies.colorComponentMapper.get(skyEntity);
      // Copies are taken before the sky is resized and moved below.
      colors.color3 = sky.component.getStartColor();
      colors.color4 = sky.component.getEndColor();
      colors.color1 = skyTile.getStartColor();
      colors.color2 = skyTile.getEndColor();
      // The colours are not dirty until the fade ends, and enabling the fade state starts it.
      colors.dirty = false;
      fade.enabled = true;

      // The sky spans the full screen width and is one HUD unit tall.
      sky.component.setSize(com.badlogic.gdx.Gdx.graphics.getWidth(), LevelSceneFactory.getHudUnit());
      // Y is 0.932 times Gdx.graphics.getHeight(); for example, 1000 gives 932 before MathUtils.floor.
      sky.component.setPosition(0.0f, com.badlogic.gdx.math.MathUtils.floor(com.badlogic.gdx.Gdx.graphics.getHeight() * 0.932f));
   }
}
