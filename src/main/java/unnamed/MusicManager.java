/*
 * Owns one looping music track in the static field currentMusic. playLoop and playScreenLoop do
 * nothing when sound is off; otherwise they dispose any current track, open a new file for the
 * module, make it loop and start it. stopMusic only stops the track, while fadeOutMusic tweens it
 * to silence and then clears, stops and disposes it. Audio files are mp3 on iOS and WebGL and ogg
 * elsewhere.
 */
package unnamed;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import my.altenor.SoundManager;
import my.altenor.TweenManagerHolder;

public class MusicManager {
   /**
    * Null until a loop starts and again after a fade finishes; each play call replaces it, and the
    * fade callback compares against it so that it never clears a newer track.
    */
   public static SynchronizedWrapper currentMusic;

   public static void playLoop(ModuleIdent ident) {
      if (!SoundManager.isSoundOn()) {
         return;
      }
      final String extension = getAudioExtension();

      // The old track is disposed before a new one is built, because only this one reference is
      // kept.
      if (currentMusic != null) {
         currentMusic.dispose();
      }
      switch (ident) {
         case MAP:
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/" + extension + "/loop." + extension)));
            break;
         case BOOMKI:
            // BOOMKI ignores the shared extension: it uses wav on iOS and ogg on every other
            // platform, WebGL included.
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local("games/boomki-nimm2/sounds/loop." +
                          (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.iOS ? "wav" : "ogg"))));
            // Volume is set per module after creation; MAP, SNAKE, HEROES and HAPPIES keep the
            // volume the new track starts with.
            currentMusic.setVolume(0.2f);
            break;
         case MLEKODUSZKI:
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local("games/mlekoduszki-nimm2/sounds/loop." +  extension)));
            currentMusic.setVolume(0.5f);
            break;
         case SNAKE:
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local("games/snake-nimm2/sounds/" + extension + "/loop_gameplay." + extension)));
            break;
         case WIEZA:
            // WIEZA, HEROES and HAPPIES build their paths through ModuleIdent.resource, while the
            // other modules use fixed paths.
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local(ModuleIdent.WIEZA.resource("sounds/" + extension + "/loop." + extension))));
            currentMusic.setVolume(0.75f);
            break;
         case HEROES:
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local(ModuleIdent.HEROES.resource("sounds/" + extension + "/gameloop." + extension))));
            break;
         case HAPPIES:
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local(ModuleIdent.HAPPIES.resource("sounds/" + extension + "/loop_game." + extension))));
            break;
      }
      currentMusic.setLooping(true);
      currentMusic.play();
   }

   /**
    * Only calls getAudioExtension and discards the result.
    */
   public static void refreshExtension() {
      getAudioExtension();
   }

   /**
    * The ident is not used; whatever track is current gets stopped.
    */
   public static void stopMusicFor(ModuleIdent ident) {
      stopMusic();
   }

   public static void stopMusic() {
      if (currentMusic != null) {
         // Stops without disposing, so the same track stays in currentMusic.
         currentMusic.stop();
      }
   }

   public static void playScreenLoop(ModuleIdent ident) {
      if (!SoundManager.isSoundOn()) {
         return;
      }
      final String extension = getAudioExtension();

      if (currentMusic != null) {
         currentMusic.dispose();
      }
      switch (ident) {
         case HEROES:
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local(ModuleIdent.HEROES.resource("sounds/" + extension + "/screen_loop." + extension))));
            break;
         case SNAKE:
            currentMusic = new SynchronizedWrapper(com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local("games/snake-nimm2/sounds/" + extension + "/loop_screen." + extension)));
            break;
         // Only HEROES and SNAKE have screen loops; any other ident throws
         // IllegalArgumentException after the previous track was already disposed above.
         default:
            throw new IllegalArgumentException();
      }
      currentMusic.setLooping(true);
      currentMusic.play();
   }

   private static String getAudioExtension() {
      // iOS and WebGL get mp3, and every other application type gets ogg.
      switch (com.badlogic.gdx.Gdx.app.getType()) {
         case iOS:
         case WebGL:
            return "mp3";
         default:
            return "ogg";
      }
   }

   public static void fadeOutMusic() {
      if (currentMusic != null) {
         // Removes tweens already running on the track, so that two fades never drive it at once.
         TweenManagerHolder.tweenManager.killTarget(currentMusic);
         // Captured so the callback disposes the track that was faded, even if currentMusic
         // changes while the tween runs.
         final SynchronizedWrapper faded = currentMusic;
         Timeline.createParallel()
                 .beginParallel()
                 .push(Tween.to(currentMusic, 1, 1).target(0))
                 .setCallback((type, source) -> {
                    // Cleanup runs only for callback type 8, and only if no other track has
                    // replaced this one meanwhile; a newer track is left playing.
                    if (type == 8 && currentMusic == faded) {
                       currentMusic = null;
                       faded.stop();
                       faded.dispose();
                    }
                 })
                 .end()
                 .start(TweenManagerHolder.tweenManager);
      }
   }
}
