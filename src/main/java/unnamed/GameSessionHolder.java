package unnamed;

public class GameSessionHolder {
	private static MapGenerator session;

	/**
	 * Generation runs inside the lock, but get() is unsynchronized and returns null before the
	 * first start.
	 */
	public static void start(int seed) {
		synchronized (GameSessionHolder.class) {
			session = new MapGenerator(seed);

			session.start();
		}
	}

	public static MapGenerator get() {
		return session;
	}
}
