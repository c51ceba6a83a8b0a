/*
 * A Music wrapper that forwards each call to a delegate while holding this wrapper's lock, so
 * calls from different threads run one at a time per wrapper. play is the exception: it does
 * nothing while SoundManager reports sound off, and otherwise forces looping before playing.
 */
package unnamed;

import com.badlogic.gdx.audio.Music;

import my.altenor.SoundManager;

public class SynchronizedWrapper implements Music
{
	public Music delegate;

	public SynchronizedWrapper(Music delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public synchronized void setLooping(boolean isLooping)
	{
		delegate.setLooping(isLooping);
	}

	@Override
	public synchronized void play()
	{
		// With sound off the delegate is not touched at all, so its playing state stays as it was.
		if(!SoundManager.isSoundOn()) {
			return;
		}

		// Looping is switched on at every play, overriding any earlier setLooping(false).
		delegate.setLooping(true);
		delegate.play();
	}

	@Override
	public synchronized void setVolume(float volume)
	{
		delegate.setVolume(volume);
	}

	@Override
	public synchronized void dispose()
	{
		delegate.dispose();
	}

	@Override
	public synchronized boolean isPlaying()
	{
		return delegate.isPlaying();
	}

	@Override
	public synchronized void pause()
	{
		delegate.pause();
	}

	@Override
	public synchronized float getPosition()
	{
		return delegate.getPosition();
	}

	@Override
	public synchronized void stop()
	{
		delegate.stop();
	}

	@Override
	public synchronized boolean isLooping()
	{
		return delegate.isLooping();
	}

	@Override
	public synchronized float getVolume()
	{
		return delegate.getVolume();
	}

	@Override
	public synchronized void setPan(float pan, float volume)
	{
		delegate.setPan(pan, volume);
	}

	@Override
	public synchronized void setPosition(float position)
	{
		delegate.setPosition(position);
	}

	@Override
	public synchronized void setOnCompletionListener(OnCompletionListener listener)
	{
		delegate.setOnCompletionListener(listener);
	}
}
