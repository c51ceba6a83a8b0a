package unnamed;

/**
 * Generates the session's map of the given length off the render thread, then runs the callback.
 */
public class MapGenerationTask implements Runnable {
	private final int length;
	private final Runnable callback;

	public MapGenerationTask(int length, Runnable callback) {
		this.length = length;
		this.callback = callback;
	}

	@Override
	public void run() {
		GameSessionHolder.start(length);
		callback.run();
	}
}
