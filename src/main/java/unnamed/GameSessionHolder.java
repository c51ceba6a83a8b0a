/*
 * Keeps one shared MapGenerator: start builds and starts a new one under a class lock, and get
 * returns null until the first start.
 */
package unnamed;

public class GameSessionHolder {
	private static volatile MapGenerator session;

	public static void start(int seed) {
		synchronized (GameSessionHolder.class) {
			MapGenerator generator = new MapGenerator(seed);

			generator.start();
			// Published only after start() returns, so readers of the volatile field never get an
			// unstarted generator.
			session = generator;
		}
	}

	public static MapGenerator get() {
		return session;
	}
}
