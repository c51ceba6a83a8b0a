/*
 * Runs the inherited sound toggle action, then shows the primary frame on the sprite if sound is
 * on afterwards, or the fallback frame if it is off.
 */
package unnamed;

import my.altenor.SoundManager;

public class FrameSwitchAction extends SoundToggleAction {
   private com.badlogic.gdx.graphics.g2d.Sprite target;
   private com.badlogic.gdx.graphics.g2d.TextureRegion primaryFrame;
   private com.badlogic.gdx.graphics.g2d.TextureRegion fallbackFrame;

   public FrameSwitchAction(com.badlogic.gdx.graphics.g2d.Sprite target, com.badlogic.gdx.graphics.g2d.TextureRegion primaryFrame, com.badlogic.gdx.graphics.g2d.TextureRegion fallbackFrame) {
      this.target = target;
      this.primaryFrame = primaryFrame;
      this.fallbackFrame = fallbackFrame;
   }

   @Override
   public void run() {
      // Called first so that the sound check below reads the state the inherited run leaves.
      super.run();
      if (SoundManager.isSoundOn()) {
         target.setRegion(primaryFrame);
      } else {
         target.setRegion(fallbackFrame);
      }
   }
}
