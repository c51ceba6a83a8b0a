package unnamed;

/**
 * Blocks playback while sound is off. Every call synchronizes on this wrapper.
 */
public class GuardedSoundInstance implements AudioPlayer {
	public AudioPlayer delegate;

	public GuardedSoundInstance(AudioPlayer delegate) {
		this.delegate = delegate;
	}

	@Override
	public synchronized long playPanned(float volume, float pitch, float pan) {
		// When muted, returns 0 instead of an id, and callers get 0.
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.playPanned(volume, pitch, pan);
	}

	@Override
	public synchronized long playSound() {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.playSound();
	}

	@Override
	public synchronized long playLooped(float volume) {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.playLooped(volume);
	}

	@Override
	public synchronized void dispose() {
		delegate.dispose();
	}

	@Override
	public synchronized long getSoundId() {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.getSoundId();
	}

	/**
	 * stop and dispose pass through even when muted, so sounds started earlier can still be ended.
	 */
	@Override
	public synchronized void stop() {
		delegate.stop();
	}

	@Override
	public synchronized long playWithVolume(float volume) {
		if (!my.altenor.SoundManager.isSoundOn())
			return 0;
		return delegate.playWithVolume(volume);
	}

}
