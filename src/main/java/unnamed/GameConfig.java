/*
 * Static tuning values that any code may change at runtime; ItemFactory reads bonusEnabled and
 * reads bonusChance as a percentage out of 100.
 */
package unnamed;

public class GameConfig {

	public static int maxTime = 1800;
	public static int startingHealth = 5;
	public static int bonusChance = 5;
	public static int coinCount = 10;
	public static int speedLimit = 35;
	public static int jumpsPerLevel = 4;
	public static int lives = 3;
	public static int maxCombo = 15;
	public static float gravityScale = 1f;
	public static boolean bonusEnabled = true;
	public static float baseSpeed = 7f;
}
