/*
 * Checks the badges BadgeManager.evaluate returns for one finished game, given as a ModuleRecord
 * of module, score and stars just earned, and what BadgeState and ScoreStorage keep in preferences
 * afterwards. Each test starts from cleared preferences, so the expected badges follow only from
 * the games that test plays, in its order. The last test checks the star counts UnlockChecker
 * gives for snake scores.
 */
package com.meldelin.nimm2.megaapp.badges;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.HeadlessGdx;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unnamed.ModuleRecord;
import unnamed.ScoreStorage;
import unnamed.UnlockChecker;

/**
 * The badge rules as BadgeStep runs them after each game (score, stars just earned or -1), and
 * the stars UnlockChecker gives for a score.
 */
class BadgeManagerTest {
    /**
     * JUnit makes a new test instance per method by default, so every test gets its own manager;
     * the badge state itself lives in the cleared preferences.
     */
    private final BadgeManager manager = new BadgeManager();

    @BeforeEach
    void freshPlayer() {
        HeadlessGdx.start();
        // Clearing and flushing removes every stored score, star and badge, so the next game
        // counts as the player's first.
        ScoreStorage.getPreferences().clear();
        ScoreStorage.getPreferences().flush();
    }

    /**
     * Returns only the badges newly awarded by this one game; newStars of -1 means no stars were
     * earned.
     */
    private Array<Badge> play(ModuleIdent game, int score, int newStars) {
        return manager.evaluate(new ModuleRecord(game, score, newStars));
    }

    @Test
    void firstPlayNeedsAScoreAndComesOnce() {
        assertFalse(play(ModuleIdent.SNAKE, 0, -1).contains(Badge.FIRST_PLAY, true));
        assertTrue(play(ModuleIdent.SNAKE, 10, -1).contains(Badge.FIRST_PLAY, true));
        assertFalse(play(ModuleIdent.SNAKE, 10, -1).contains(Badge.FIRST_PLAY, true));
        assertTrue(BadgeState.load().badgesFor(ModuleIdent.SNAKE).contains(Badge.FIRST_PLAY));
    }

    @Test
    void highScoreAfterFirstPlayOnlyOnce() {
        // The first score of 5 gives FIRST_PLAY rather than HIGH_SCORE, an equal 5 beats nothing,
        // 6 beats it and gives the badge, and 9 still raises the stored best to 9 without awarding
        // it again.
        assertFalse(play(ModuleIdent.WIEZA, 5, -1).contains(Badge.HIGH_SCORE, true));
        assertFalse(play(ModuleIdent.WIEZA, 5, -1).contains(Badge.HIGH_SCORE, true));
        assertTrue(play(ModuleIdent.WIEZA, 6, -1).contains(Badge.HIGH_SCORE, true));
        assertFalse(play(ModuleIdent.WIEZA, 9, -1).contains(Badge.HIGH_SCORE, true));
        assertEquals(9, ScoreStorage.getHighScore(ModuleIdent.WIEZA));
    }

    @Test
    void threeStarsWhenTheThirdStarIsEarned() {
        assertFalse(play(ModuleIdent.BOOMKI, 2500, 2).contains(Badge.THREE_STARS, true));
        assertTrue(play(ModuleIdent.BOOMKI, 5000, 3).contains(Badge.THREE_STARS, true));
    }

    @Test
    void allGamesWhenEveryGameWasPlayed() {
        ModuleIdent[] games = ModuleIdent.games();
        for (int i = 0; i < games.length - 1; i++) {
            assertFalse(play(games[i], 1, -1).contains(Badge.ALL_GAMES, true));
        }
        assertTrue(play(games[games.length - 1], 1, -1).contains(Badge.ALL_GAMES, true));
        assertFalse(play(games[0], 1, -1).contains(Badge.ALL_GAMES, true));
    }

    @Test
    void pointsBadgesWhenTheTotalCrossesEachMark() {
        // Points add up over games: 600 + 600 = 1200 crosses 1000, + 9000 = 10200 crosses 10000, +
        // 90000 = 100200 crosses 100000, and a mark already passed is not reported again.
        assertFalse(play(ModuleIdent.HEROES, 600, -1).contains(Badge.MORE_THAN_1000_POINTS, true));
        assertTrue(play(ModuleIdent.HEROES, 600, -1).contains(Badge.MORE_THAN_1000_POINTS, true));
        assertEquals(1200, (int) BadgeState.load().getPoints());
        assertTrue(play(ModuleIdent.HEROES, 9000, -1).contains(Badge.MORE_THAN_10000_POINTS, true));
        Array<Badge> big = play(ModuleIdent.HEROES, 90000, -1);
        assertTrue(big.contains(Badge.MORE_THAN_100000_POINTS, true));
        assertFalse(big.contains(Badge.MORE_THAN_10000_POINTS, true));
    }

    @Test
    void launchesCountOncePerRunTowardsTheThirdAndTenth() throws Exception {
        // a new run of the app (the map of an earlier test in this JVM may have counted one)
        java.lang.reflect.Field counted = AppLaunchRule.class.getDeclaredField("countedThisSession");
        // The static flag is reset by reflection because it lasts as long as the JVM; two stored
        // launches make the next counted one the third, which gives THIRD_TIME_IN_APP and leaves 3
        // stored.
        counted.setAccessible(true);
        counted.set(null, false);
        BadgeState state = BadgeState.load();
        state.setAppLaunches(2);
        state.save();
        assertTrue(manager.onAppLaunch().contains(Badge.THIRD_TIME_IN_APP, true));
        // the same run is not counted twice
        assertEquals(0, manager.onAppLaunch().size);
        assertEquals(3, (int) BadgeState.load().getAppLaunches());
    }

    @Test
    void stateSurvivesSaveAndReload() {
        play(ModuleIdent.MLEKODUSZKI, 300, 3);
        BadgeState state = BadgeState.load();
        assertTrue(state.badgesFor(ModuleIdent.MLEKODUSZKI).contains(Badge.FIRST_PLAY));
        assertTrue(state.badgesFor(ModuleIdent.MLEKODUSZKI).contains(Badge.THREE_STARS));
        assertEquals(300, (int) state.getPoints());
        assertTrue(state.badgesFor(ModuleIdent.SNAKE).isEmpty());
    }

    @Test
    void starsAtAndAroundEachThresholdAndNeverLower() {
        UnlockChecker checker = new UnlockChecker();
        int[] t = {500, 3000, 8000}; // snake
        // With thresholds 500, 3000 and 8000: 499 earns nothing, 500 the first star, 2999 no new
        // star as one is held, 8000 jumps to three, and 3000 then returns -1 because the stored
        // count never drops; MAP has no stars at all.
        assertEquals(-1, checker.unlockNewLevels(ModuleIdent.SNAKE, t[0] - 1));
        assertEquals(1, checker.unlockNewLevels(ModuleIdent.SNAKE, t[0]));
        assertEquals(-1, checker.unlockNewLevels(ModuleIdent.SNAKE, t[1] - 1));
        assertEquals(3, checker.unlockNewLevels(ModuleIdent.SNAKE, t[2]));
        assertEquals(-1, checker.unlockNewLevels(ModuleIdent.SNAKE, t[1]));
        assertEquals(3, (int) ScoreStorage.getStarCounts().get(ModuleIdent.SNAKE.getIdent()));
        assertEquals(-1, checker.unlockNewLevels(ModuleIdent.MAP, 99999));
    }
}
