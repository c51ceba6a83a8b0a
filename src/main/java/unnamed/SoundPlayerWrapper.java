package unnamed;

import my.altenor.SoundManager;

/**
 * When sound is off, play calls return 0 without reaching the delegate. stop and dispose always
 * pass through.
 */
public class SoundPlayerWrapper implements AudioPlayer {
    public AudioPlayer delegate;

    public SoundPlayerWrapper(AudioPlayer delegate) {
        this.delegate = delegate;
    }

    @Override
    public long playSound() {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.playSound();
    }

    @Override
    public long playWithVolume(float volume) {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.playWithVolume(volume);
    }

    @Override
    public long playPanned(float azimuth, float minDistance, float gain) {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.playPanned(azimuth, minDistance, gain);
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public long playLooped(float volume) {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.playLooped(volume);
    }

    @Override
    public long getSoundId() {
        // Also 0 when sound is off, matching the play calls.
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.getSoundId();
    }
}
