package unnamed;

import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Wall;
import com.meldelin.snakenimm2.factories.LevelSceneFactory;

public class SceneTextureInitializer {

   /**
    * Assigns atlas regions to entities already in the engine, so it must run after the scene
    * entities exist.
    */
   public static void initSceneGraphics(com.badlogic.ashley.core.j engine) {

      com.badlogic.ashley.core.e backgroundTile = (com.badlogic.ashley.core.e) engine.a(com.badlogic.ashley.core.h.a(BackgroundTileComponent.class).a()).a();
      BackgroundTileComponent backgroundComp = EntityFamilies.componentFamily10.a(backgroundTile);
      backgroundComp.lightTile = SnakeAssets.snakeAtlas.c("tile_green");
      backgroundComp.darkTile = SnakeAssets.snakeAtlas.c("tile_green_dark");

      for (com.badlogic.ashley.core.e shadow : engine.a(com.badlogic.ashley.core.h.a(WallShadowComponent.class).a())) {
         WallShadowComponent shadowComponent = EntityFamilies.componentFamily11.a(shadow);
         Wall shadowedWall = shadowComponent.wall;
         // LEFT and RIGHT share shadow_left; every other wall uses shadow_up.
         if (shadowedWall == Wall.LEFT || shadowedWall == Wall.RIGHT) {
            shadowComponent.shadow = shadowComponent.shadow.a(SnakeAssets.snakeAtlas.c("shadow_left"));
         } else {
            shadowComponent.shadow = shadowComponent.shadow.a(SnakeAssets.snakeAtlas.c("shadow_up"));
         }
      }

      for (com.badlogic.ashley.core.e grass : engine.a(com.badlogic.ashley.core.h.a(GrassMarker.class).a())) {
         GrassComponent grassComponent = EntityFamilies.componentFamily9.a(grass);
         grassComponent.grass = grassComponent.grass.a(SnakeAssets.snakeAtlas.c("grass"));
      }

      for (com.badlogic.ashley.core.e board : engine.a(com.badlogic.ashley.core.h.a(ScoreBoardComponent.class).a())) {
         EntityFamilies.componentFamily2.a(board).region = SnakeAssets.snakeAtlas.c("score_board");
      }

      // The player view is set up before the horizon and sun regions are assigned.
      initPlayerView(engine);
      FamilyHandle family;

      family = engine.a(com.badlogic.ashley.core.h.a(DayHorizonMarker.class).a());
      // Regions are numbered from 1: index 0 gets day_horizon1, index 2 gets day_horizon3. The
      // atlas needs one region per horizon entity.
      for (int i = 0, n = family.size(); i < n; i++) {
         DayHorizonComponent horizonComp = EntityFamilies.componentFamily2.a((com.badlogic.ashley.core.e) family.get(i));
         horizonComp.region = SnakeAssets.snakeAtlas.c("day_horizon" + (i + 1));
      }

      family = engine.a(com.badlogic.ashley.core.h.a(SunMarker.class).a());
      for (int i = 0, n = family.size(); i < n; i++) {
         EntityFamilies.componentFamily2.a((com.badlogic.ashley.core.e) family.get(i)).region = SnakeAssets.snakeAtlas.c("sun");
      }
   }

   /**
    * Saves the player and sky view geometry into the camera component, then resizes and places the
    * player view.
    */
   private static void initPlayerView(com.badlogic.ashley.core.j engine) {
      com.badlogic.ashley.core.e playerEntity = (com.badlogic.ashley.core.e) engine.a(com.badlogic.ashley.core.h.a(PoolableComponent2.class, PlayerComponent2.class).a()).a();
      PlayerComponent2 player = EntityFamilies.componentFamily6.a(playerEntity);

      SkyBackground skyTile = BackgroundFactory.createSkyBackground();

      CameraTargetComponent camTarget = EntityFamilies.componentFamily13.a(playerEntity);
      CameraComponent cam = EntityFamilies.componentFamily17.a(playerEntity);
      // Copies are taken before the view is resized and moved below.
      cam.viewPosition = player.view.P().cpy();
      cam.viewSize = player.view.Q().cpy();
      cam.skyPosition = skyTile.P().cpy();
      cam.skySize = skyTile.Q().cpy();
      // The camera component starts inactive while its target component is enabled.
      cam.active = false;
      camTarget.enabled = true;

      player.view.d(com.badlogic.gdx.d.b.c(), LevelSceneFactory.getHudUnit());
      // Y is 0.932 times d.b.a(); for example, 1000 gives 932 before f.a.
      player.view.b(0.0f, com.badlogic.gdx.math.f.a(com.badlogic.gdx.d.b.a() * 0.932f));
   }
}
