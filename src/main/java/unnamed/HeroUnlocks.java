package unnamed;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

/**
 * Heroes 2 to 6 (the ones the hero choice shows) unlock in order as the high score grows; hero 2
 * is free from the start.
 */
public class HeroUnlocks {
	/**
	 * Hero numbers in unlock order.
	 */
	private static final int[] ORDER = {2, 3, 4, 5, 6};
	/**
	 * High score needed for the hero at the same place in ORDER.
	 */
	private static final int[] SCORES = {0, 100, 300, 500, 1000};

	/**
	 * Place of the hero in the unlock order, 0 for the first.
	 */
	public static int rankOf(int hero) {
		for (int i = 0; i < ORDER.length; i++) {
			if (ORDER[i] == hero) return i;
		}
		throw new IllegalArgumentException("No hero " + hero);
	}

	public static int getUnlockScore(int hero) {
		return SCORES[rankOf(hero)];
	}

	public static int getScore(int hero) {
		return getUnlockScore(hero);
	}

	public static boolean isUnlocked(int hero) {
		return ScoreStorage.getHighScore(ModuleIdent.HEROES) >= getUnlockScore(hero);
	}

	/**
	 * The last hero that the score unlocks.
	 */
	public static int getRank(int score) {
		int hero = ORDER[0];
		for (int i = 0; i < ORDER.length; i++) {
			if (score >= SCORES[i]) hero = ORDER[i];
		}
		return hero;
	}
}
