/*
 * Wraps a libGDX Sound so that each of the three play overloads and each of the three loop
 * overloads checks SoundManager's sound switch first. When sound is off, those calls return 0
 * without playing. Every other call goes straight to the delegate whatever the switch says: stop,
 * pause, resume, dispose, and the per-id looping, pitch, volume and pan setters.
 */
package unnamed;

import com.badlogic.gdx.audio.Sound;

import my.altenor.SoundManager;

public class SoundPlayerWrapper implements Sound {
    /**
     * This field is public and can be reassigned, and each call goes to whichever Sound it holds
     * at that moment.
     */
    public Sound delegate;

    public SoundPlayerWrapper(Sound delegate) {
        this.delegate = delegate;
    }

    @Override
    public long play() {
        if (!SoundManager.isSoundOn()) {
            // When sound is off, callers receive 0 rather than an id issued by the delegate for
            // this call.
            return 0;
        }
        return delegate.play();
    }

    @Override
    public long play(float volume) {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.play(volume);
    }

    @Override
    public long play(float azimuth, float minDistance, float gain) {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.play(azimuth, minDistance, gain);
    }

    /**
     * Stopping is not gated, so sounds started while sound was on can still be stopped after it is
     * switched off.
     */
    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public long loop(float volume) {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.loop(volume);
    }

    @Override
    public long loop() {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.loop();
    }

    @Override
    public long loop(float volume, float pitch, float pan) {
        if (!SoundManager.isSoundOn()) {
            return 0;
        }
        return delegate.loop(volume, pitch, pan);
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public void stop(long soundId) {
        delegate.stop(soundId);
    }

    @Override
    public void pause(long soundId) {
        delegate.pause(soundId);
    }

    @Override
    public void resume(long soundId) {
        delegate.resume(soundId);
    }

    @Override
    public void setLooping(long soundId, boolean looping) {
        delegate.setLooping(soundId, looping);
    }

    @Override
    public void setPitch(long soundId, float pitch) {
        delegate.setPitch(soundId, pitch);
    }

    @Override
    public void setVolume(long soundId, float volume) {
        delegate.setVolume(soundId, volume);
    }

    @Override
    public void setPan(long soundId, float pan, float volume) {
        delegate.setPan(soundId, pan, volume);
    }
}
