/*
 * Saves a higher star count for a game module when a score meets more thresholds than the stored
 * count.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.conf.ModuleThresholds;

//unlock levels
public class UnlockChecker {
	public int unlockNewLevels(ModuleIdent ident, long score){
		if(ident.isGame()){
			Integer completedStars = ScoreStorage.getStarCounts().get(ident.getIdent());
			int[] starThresholds = ModuleThresholds.thresholds.get(ident);
			int starsToUnlock = 0;
			// The last threshold met wins; with {100, 500, 900} and score 600, starsToUnlock is 2.
			for(int star = 0; star < starThresholds.length; star++){
				if(score >= starThresholds[star]) starsToUnlock = star + 1;
			}
			if(completedStars < starsToUnlock){
				ScoreStorage.saveStars(ident, starsToUnlock);
				return starsToUnlock;
			}
		}
		// Returned for modules that are not games and when no new star is earned.
		return -1;
	}
}
