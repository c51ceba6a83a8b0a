package unnamed;

import com.meldelin.heroes.enums.Bonus;

public class SuperFlyBonus extends BonusProvider {

   @Override
   public void a(com.badlogic.ashley.core.d engine) {
      super.a(engine);
      // Starts in the switched-off state once added to the engine.
      b(false);
   }

   @Override
   public void b(boolean state) {
      super.b(state);

      if (state) {
         t().b(GameRenderSystem.class).setUseAltLayer(true);
         t().b(SuperFlyEffectSystem.class).b(true);
         t().b(OffscreenRemovalSystem.class).b(true);
         t().b(CameraFollowSystem3.class).setManual(true);
      } else {
         GameRenderSystem gameRenderSystem = t().b(GameRenderSystem.class);
         // With no GameRenderSystem present, the rest of the reset is skipped.
         if (gameRenderSystem == null) {
            return;
         }
         gameRenderSystem.setUseAltLayer(false);
         t().b(SuperFlyEffectSystem.class).b(false);
         t().b(GameRenderSystem.class).setSkipLayers(false);
         t().b(OffscreenRemovalSystem.class).b(false);
         // HeroBonusSystem is re-enabled only when InvisibilityEffect.s() is false.
         if (!t().b(InvisibilityEffect.class).s()) {
            t().b(HeroBonusSystem.class).setEnabled(true);
         }
         t().b(CameraFollowSystem3.class).setManual(false);
      }
   }

   @Override
   public void e(float deltaTime) {
      elapsed += deltaTime;
      // On expiry the flight is stopped first, then the systems are switched back.
      if (elapsed >= duration) {
         FlightControl.stopSuperFly((com.badlogic.ashley.core.j) t());
         b(false);
      }
   }

   @Override
   public Bonus getBonus() {
      return Bonus.SUPER_FLY;
   }

   @Override
   public float computeDuration() {
      // Length of the bonus, in the same units as the deltaTime summed in e.
      return 6.0f;
   }
}
