package unnamed;

import my.altenor.SoundManager;

/**
 * The frame is chosen when run() executes, not at construction: primaryFrame with sound on,
 * fallbackFrame otherwise.
 */
public class FrameSwitchAction extends BaseTask {
   private com.badlogic.gdx.graphics.g2d.k target;
   private com.badlogic.gdx.graphics.g2d.o primaryFrame;
   private com.badlogic.gdx.graphics.g2d.o fallbackFrame;

   public FrameSwitchAction(com.badlogic.gdx.graphics.g2d.k target, com.badlogic.gdx.graphics.g2d.o primaryFrame, com.badlogic.gdx.graphics.g2d.o fallbackFrame) {
      this.target = target;
      this.primaryFrame = primaryFrame;
      this.fallbackFrame = fallbackFrame;
   }

   @Override
   public void run() {
      super.run();
      if (SoundManager.isSoundOn()) {
         target.a(primaryFrame);
      } else {
         target.a(fallbackFrame);
      }
   }
}
