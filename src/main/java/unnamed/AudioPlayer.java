/*
 * Sound playback contract whose play methods return a long id, with stop() and dispose() from
 * Disposable.
 */
package unnamed;

public interface AudioPlayer extends com.badlogic.gdx.utils.Disposable {

    long playSound ();

    long playLooped (float volume);

    long playWithVolume (float volume);

    long playPanned (float volume, float pan, float pitch);

    void stop();

    long getSoundId ();

    @Override
    void dispose();
}
