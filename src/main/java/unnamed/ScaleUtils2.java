/*
 * Static scale helpers: a scale from screen width that is computed once and cached, and a fixed
 * scale for each resolution folder.
 */
package unnamed;

import com.badlogic.gdx.Application;

import com.meldelin.heroes.HeroesAssets;

import my.altenor.App;

public class ScaleUtils2 {
   private static float cachedScale;

   public static float getScale() {
      // Zero marks a value not yet computed, so a ratio that is itself 0 is recomputed on every
      // call.
      if (cachedScale == 0) {
         // Ratio of Gdx.graphics.getWidth() to the config value y, cached after the first computation.
         cachedScale = com.badlogic.gdx.Gdx.graphics.getWidth() / App.getInstance().getAssetsHolder().provideConfig().y;
      }
      return cachedScale;
   }

   public static float getResolutionScale() {
      // WebGL always gets 0.38, the same as the small folder; any unknown folder gives 1.
      if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.WebGL) {
         return 0.38f;
      }
      switch (HeroesAssets.resolutionResolver2.getDefaultResolution().folder) {
         case "small":
            return 0.38f;
         case "hd":
            return 0.65f;
         case "large":
            return 0.5f;
      }
      return 1;
   }

}
