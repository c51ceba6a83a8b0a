/*
 * Loading step for leaving a game module. It reads the best score and resets the scores, passes
 * the module and score to the unlock checker, and evaluates badges for the resulting record.
 * Announcing the badges and the count is deferred until the loading system fires loading_complete.
 * The step finishes inside start.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.Analytics;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.badges.BadgeManager;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;

import unnamed.BadgeListener;
import unnamed.ModuleRecord;
import unnamed.UnlockChecker;

public class BadgeStep implements LoadingStep {

	/**
	 * Both collaborators are static, so every BadgeStep instance shares them.
	 */
	private static final UnlockChecker scorer = new UnlockChecker();
	private static final BadgeManager badgeRegistry = new BadgeManager();

	private boolean finished, started;

	@Override
	public void start(LoadingSystem system, ModuleIdent previous, ModuleIdent current) {
		started = true;
		if (previous.isGame()) {
			// The score is read before MegaAppScores.reset(), so the later calls use the score
			// from the game just left.
			int sessionId = MegaAppScores.getBestScore();
			MegaAppScores.reset();
			int badgeCount = scorer.unlockNewLevels(previous, sessionId);
			ModuleRecord record = new ModuleRecord(previous, sessionId, badgeCount);
			Array<Badge> badges = badgeRegistry.evaluate(record);
			// awards are announced only once the loading screen is done
			system.addListener("loading_complete", e -> {
				for (Badge badge : badges) {
					((BadgeListener) App.getInstance()).onBadgeAwarded(badge, record.getModule());
					Analytics.recordBadge(record.getModule(), badge);
				}
				// The count notification and the analytics call are skipped when the checker
				// returns zero or less.
				if (badgeCount > 0) {
					((BadgeListener) App.getInstance()).onBadgeCountChanged(badgeCount, previous);
					Analytics.recordBadgeCount(record.getModule(), badgeCount);
				}
			});
		}
		// finished is set whether or not the previous module was a game, so this step never holds
		// up the sequence.
		finished = true;
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public boolean isDone() {
		return finished;
	}

}
