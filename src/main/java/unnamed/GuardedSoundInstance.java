/*
 * Wraps a Sound so that play and loop calls do nothing and return 0 while SoundManager reports
 * sound off, whereas stop, pause, resume, the setters and dispose always forward to the delegate.
 * Every method is synchronized on the wrapper, so calls from several threads reach the delegate
 * one at a time.
 */
package unnamed;

import com.badlogic.gdx.audio.Sound;

public class GuardedSoundInstance implements Sound {
	/**
	 * Public and mutable; replacing it redirects later calls, and dispose releases whichever
	 * delegate is current at that moment.
	 */
	public Sound delegate;

	public GuardedSoundInstance(Sound delegate) {
		this.delegate = delegate;
	}

	@Override
	public synchronized long play(float volume, float pitch, float pan) {
		// The sound-off check runs on each call, so toggling sound affects the next play without
		// recreating the wrapper; the 0 returned here is what callers then pass to the per-id
		// methods, which still forward it.
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.play(volume, pitch, pan);
	}

	@Override
	public synchronized long play() {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.play();
	}

	@Override
	public synchronized long loop(float volume) {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.loop(volume);
	}

	@Override
	public synchronized void dispose() {
		delegate.dispose();
	}

	@Override
	public synchronized long loop() {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.loop();
	}

	@Override
	public synchronized void stop() {
		delegate.stop();
	}

	@Override
	public synchronized long play(float volume) {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.play(volume);
	}

	@Override
	public synchronized long loop(float volume, float pitch, float pan) {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.loop(volume, pitch, pan);
	}

	@Override
	public synchronized void pause() {
		delegate.pause();
	}

	@Override
	public synchronized void resume() {
		delegate.resume();
	}

	@Override
	public synchronized void stop(long soundId) {
		delegate.stop(soundId);
	}

	@Override
	public synchronized void pause(long soundId) {
		delegate.pause(soundId);
	}

	@Override
	public synchronized void resume(long soundId) {
		delegate.resume(soundId);
	}

	@Override
	public synchronized void setLooping(long soundId, boolean looping) {
		delegate.setLooping(soundId, looping);
	}

	@Override
	public synchronized void setPitch(long soundId, float pitch) {
		delegate.setPitch(soundId, pitch);
	}

	@Override
	public synchronized void setVolume(long soundId, float volume) {
		delegate.setVolume(soundId, volume);
	}

	@Override
	public synchronized void setPan(long soundId, float pan, float volume) {
		delegate.setPan(soundId, pan, volume);
	}
}
