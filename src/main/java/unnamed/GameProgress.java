/*
 * Static, app-wide game state: score is capped at 9,999,999, lives stay within 0 to 5, and the
 * best happiness value is persisted through ScoreStorage, with newRecord raised when it is beaten.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class GameProgress {
	public static int score;
	public static int lives;
	private static boolean newRecord;

	public static void addScore(int score) {
		int newScore = GameProgress.score + score;
		// An addition that would pass the cap is dropped, not clamped: 9,999,990 plus 20 leaves
		// the score unchanged.
		if(newScore <= 9999999) {
			GameProgress.score = newScore;
			GameProgress2.setElapsedMillis(GameProgress.score);
		}
	}

	public static int getHappiness() {
		return ScoreStorage.getHighScore(ModuleIdent.HAPPIES);
	}

	public static void addLife() {
		int newLives = lives+1;
		if(newLives <= 5)
			lives = newLives;
	}

	public static boolean isNewRecord() {
		return newRecord;
	}

	public static void reset() {
		score = 0;
		lives = 0;
		newRecord = false;

		GameConstants.jumpForce = 10.4f;
		GameConstants.gravityScale = 3f;
	}

	public static void setHappiness(int happinees) {
		int currentHappinees = ScoreStorage.getHighScore(ModuleIdent.HAPPIES);
		if(happinees > currentHappinees) {
			ScoreStorage.saveHighScore(ModuleIdent.HAPPIES, happinees);
			newRecord = true;
		}
	}

	public static void removeLife() {
		int newLives = lives-1;
		if(newLives >= 0)
			lives = newLives;
	}
	
}
