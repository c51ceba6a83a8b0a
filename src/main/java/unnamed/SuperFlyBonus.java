/*
 * Bonus system for SUPER_FLY that switches other engine systems along with its own processing
 * state. Turning on enables the alt render layer, the space enemy and offscreen removal systems
 * and manual camera control; turning off reverses these and re-enables HeroBonusSystem when
 * InvisibilityEffect is not processing. It starts off when added to the engine, and update ends
 * the flight once elapsed reaches duration; computeDuration reports 6.
 */
package unnamed;

import com.meldelin.heroes.enums.Bonus;

public class SuperFlyBonus extends BonusProvider {

   @Override
   public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
      super.addedToEngine(engine);
      // Because setProcessing is overridden, starting paused also puts the linked systems in their
      // off state.
      setProcessing(false);
   }

   @Override
   public void setProcessing(boolean state) {
      super.setProcessing(state);

      if (state) {
         getEngine().getSystem(GameRenderSystem.class).setUseAltLayer(true);
         getEngine().getSystem(SpaceEnemySystem.class).setProcessing(true);
         getEngine().getSystem(OffscreenRemovalSystem.class).setProcessing(true);
         getEngine().getSystem(CameraFollowSystem3.class).setManual(true);
      } else {
         GameRenderSystem gameRenderSystem = getEngine().getSystem(GameRenderSystem.class);
         // Returns before touching anything if the engine has no GameRenderSystem, leaving the
         // other systems as they are.
         if (gameRenderSystem == null) {
            return;
         }
         gameRenderSystem.setUseAltLayer(false);
         getEngine().getSystem(SpaceEnemySystem.class).setProcessing(false);
         // Turning off also clears skip layers, which turning on does not set.
         getEngine().getSystem(GameRenderSystem.class).setSkipLayers(false);
         getEngine().getSystem(OffscreenRemovalSystem.class).setProcessing(false);
         // HeroBonusSystem is re-enabled only when InvisibilityEffect.checkProcessing() is false.
         if (!getEngine().getSystem(InvisibilityEffect.class).checkProcessing()) {
            getEngine().getSystem(HeroBonusSystem.class).setEnabled(true);
         }
         getEngine().getSystem(CameraFollowSystem3.class).setManual(false);
      }
   }

   @Override
   public void update(float deltaTime) {
      elapsed += deltaTime;
      if (elapsed >= duration) {
         // When elapsed reaches duration, for example 6.1 against 6, the flight is stopped and the
         // linked systems are switched back off.
         FlightControl.stopSuperFly((com.badlogic.ashley.core.PooledEngine) getEngine());
         setProcessing(false);
      }
   }

   @Override
   public Bonus getBonus() {
      return Bonus.SUPER_FLY;
   }

   @Override
   public float computeDuration() {
      return 6.0f;
   }
}
