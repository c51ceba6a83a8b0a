/*
 * Drives level and row timing for a game. update advances a row timer that fires the row callback
 * once the level's row spacing has passed and the state controller allows shooting. It also
 * advances a level timer that fires the level callback and moves to the next level after the
 * level's duration. Levels run from 1 to 20, with durations and spacings taken from fixed tables.
 * Time spent with a row due but shooting blocked is carried over, capped, and credited to the next
 * row, and stop freezes both timers permanently.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.boomki.states.GameStateController;

import java.util.HashMap;

public class LevelProgressTracker {
    private int                      level          = 1;
    /**
     * Keyed by levels 1 to 20; looking up any other level returns null, and unboxing that null
     * throws.
     */
    private HashMap<Integer, Float>  levelTimes;
    private HashMap<Integer, Float>  rowSpacing;
    private boolean                  stopped        = false;
    private float                    levelTimer     = 0.0f;
    private float                    rowTimer       = 0.0f;
    /**
     * Time that passed while a row was due but shooting was blocked; it is added to the next row's
     * timer.
     */
    private float                    carryOver      = 0.0f;

    private Command                  rowListener;
    private LevelListener            levelListener;

    private GameStateController      stateController;
    
    public LevelProgressTracker(GameStateController gameStateController, Command rowCallback, LevelListener levelCallback) {
        levelTimes = new HashMap<Integer, Float>();
        rowSpacing = new HashMap<Integer, Float>();

        rowListener = rowCallback;
        levelListener = levelCallback;
        stateController = gameStateController;
        
        initTables();
    }

    private void initTables() {
    	// Level Times
        levelTimes.put(1, 30f);
        levelTimes.put(2, 30f);
        levelTimes.put(3, 30f);
        levelTimes.put(4, 25f);
        levelTimes.put(5, 25f);
        levelTimes.put(6, 25f);
        levelTimes.put(7, 25f);
        levelTimes.put(8, 20f);
        levelTimes.put(9, 20f);
        levelTimes.put(10, 20f);
        levelTimes.put(11, 30f);
        levelTimes.put(12, 30f);
        levelTimes.put(13, 30f);
        levelTimes.put(14, 30f);
        levelTimes.put(15, 30f);
        levelTimes.put(16, 30f);
        levelTimes.put(17, 30f);
        levelTimes.put(18, 30f);
        levelTimes.put(19, 30f);
        levelTimes.put(20, 30f);
        
        // Row Spacing
        rowSpacing.put(1, 13f); // Level 1
        rowSpacing.put(2, 12f); // Level 2
        rowSpacing.put(3, 11f); // Level 3
        rowSpacing.put(4, 10f); // Level 4
        rowSpacing.put(5,  9f); // Level 5
        rowSpacing.put(6,  8f); // Level 6
        rowSpacing.put(7,  7f); // Level 7
        rowSpacing.put(8,  6f); // Level 8
        rowSpacing.put(9,  5f); // Level 9
        rowSpacing.put(10,  4f); // Level 10
        rowSpacing.put(11,  4f); // Level 11
        rowSpacing.put(12,  4f); // Level 12
        rowSpacing.put(13,  4f); // Level 13
        rowSpacing.put(14,  4f); // Level 14
        rowSpacing.put(15,  4f); // Level 15
        rowSpacing.put(16,  4f); // Level 16
        rowSpacing.put(17,  3f); // Level 17
        rowSpacing.put(18,  3f); // Level 18
        rowSpacing.put(19,  3f); // Level 19
        rowSpacing.put(20,  3f); // Level 20
    }

    public float getLevelDuration() {
        return levelTimes.get(level);
    }
    
    public int getProgressPercent() {
        // Example: levelTimer 10 in a 30 s level gives 33.3, which ceil rounds up to 34.
        return MathUtils.ceil((levelTimer / levelTimes.get(level)) * 100.0f);
    }

    public void stop() {
        stopped = true;
    }

    public void update(float timeElapsed) {
    	
    	if(true == stopped) {
    		return;
    	}
    	
        // Both tables are read for the current level on every call, so a level change takes effect
        // on the next update.
        float levelTime = levelTimes.get(level);
        float rowTime = rowSpacing.get(level);
    	
    	// Row Timing  Section
    	if (rowTimer >= rowTime) {
    	    // add another row only when the player can shoot
            if(true ==  stateController.canShoot()) {
                if(rowListener != null) {
                    rowListener.execute();
                }

                // The row fires on the first update after rowTimer reaches the spacing; that
                // update's elapsed time is not added, and the timer restarts at 0.
                rowTimer = 0.0f;
                Gdx.app.log("LevelProvider", "new row");
            } else {
                // keep track of time
                carryOver += timeElapsed;
            }
    	}
    	else { // Timer has not expired yet
    	    // Adjust for carry over
    	    if (carryOver >= 0.0f) {
    	        // Carry-over is capped at 20% of the spacing, added once and then cleared; e.g.
    	        // spacing 10 with 3 s blocked adds only 2 s.
    	        if (carryOver >= (rowTime * 0.2f)) {
    	            carryOver = (rowTime * 0.2f);
    	        }

    	        if(carryOver > 0.0f) {
    	            rowTimer += carryOver;
    	        }

    	        carryOver = 0.0f;
    	    }
            rowTimer += timeElapsed;
    	}

    	// Level Timing Section
        if (level < 20) {
            // The listener runs before level is incremented. When level 19 ends, level becomes 20,
            // and from then on levelTimer stays where it is.
            if(levelTimer >= levelTime) {
                if(levelListener != null) {
                    levelListener.onNewLevel();
                }

                ++level;
                levelTimer = 0.0f;
            }
            else {
                levelTimer += timeElapsed;
            }
        }

    }

}
