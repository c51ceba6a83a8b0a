package unnamed;

/**
 * Hero movement tuning, in world units (pixels) per second.
 */
public class GameSettings {
	public static float pixelsPerUnit = 100f;
	public static float startSpeed = 300f;
	public static float runSpeed = 300f;
	public static float runTargetSpeed = 150f;
	public static float jumpSpeed = 700f;
	public static float flySpeed = 500f;
	public static float waypointX = 300f;
	public static float waypointY = 1500f;
	/**
	 * Set to silence the next footstep sound once.
	 */
	public static boolean skipFootstep;
}
