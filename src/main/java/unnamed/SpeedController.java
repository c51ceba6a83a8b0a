/*
 * Sets the target generator's speed in steps from elapsed time. The distance is grouped into
 * levels of 10 units, and a speed is written only when the level changes to one listed in the
 * switch.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;

public class SpeedController {

    private int lastLevel;
	private MapGenerator target;

	public SpeedController(MapGenerator target) {
		this.target = target;
	}

	protected void updateSpeed(float elapsed) {
        // E.g. a distance of 47.3 floors to 47, and 47 / 10 = 4.7 floors to level 4.
        int level = MathUtils.floor(MathUtils.floor(MapGenerator.toDistance(elapsed)) / 10f);
        // Levels not listed keep the previous speed.
        if (level != lastLevel) {
            switch (level) {
                case 0:
                    target.speed = 9f;
                    break;
                case 2:
                    target.speed = 11f;
                    break;
                case 4:
					target.speed = 18f;
					break;
				case 5:
					target.speed = 20f;
					break;
				case 6:
					target.speed = 18f;
					break;
				case 7:
					target.speed = 20f;
					break;
				case 9:
					target.speed = 22f;
					break;
				case 11:
					target.speed = 25f;
					break;
				case 12:
					target.speed = 30f;
                    target.speed = 40f;
					break;
				case 15:
					target.speed = 40f;
					break;
				case 20:
					target.speed = 50f;
					break;
				case 24:
					target.speed = 60f;
					break;

			}
		}
		lastLevel = level;
	}
	public void reset(){
	}
}
