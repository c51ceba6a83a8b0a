/*
 * End-to-end tests of the ball-shooting game, run inside the host harness. The game is opened once
 * for the whole class, and the test steps frames itself. Gdx.input is stubbed to read the static
 * touch fields, so tap can fake a press. Helpers start a playable round, place balls on the grid
 * and fire a red shot that pops three. The tests cover the menu, rules and game-over buttons,
 * scoring, high-score storage, grid snapping, neighbour matching and the level timer. Game state,
 * score and the ball list are static and shared, so each test first sets the state it needs.
 */
package com.meldelin.boomki;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.boomki.engine.BallPlaceHelper;
import com.meldelin.boomki.engine.BallsProvider;
import com.meldelin.boomki.engine.BoomRange;
import com.meldelin.boomki.engine.ConnectedBalls;
import com.meldelin.boomki.models.SweetBall;
import com.meldelin.boomki.states.GameOverState;
import com.meldelin.boomki.states.GameOverStateRenderer;
import com.meldelin.boomki.states.GameState;
import com.meldelin.boomki.states.GameStateController;
import com.meldelin.boomki.states.MainMenuState;
import com.meldelin.boomki.states.RulesPageState;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.function.BooleanSupplier;

import my.altenor.states.GameStateManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.Command;
import unnamed.LevelListener;
import unnamed.LevelProgressTracker;
import unnamed.ScoreStorage;

/** Boomki inside the program's host, opened from the map; the test steps the host's frames. */
class BoomkiTest {
    static Boomki boomki;
    /**
     * tap sets these fields. The stubbed justTouched, getX and getY read them on the next frame.
     */
    static boolean touched;
    static int touchX, touchY;

    @BeforeAll
    static void start() throws Exception {
        HostHarness.start();
        boomki = HostHarness.openGame(ModuleIdent.BOOMKI);
        HostHarness.freeze(); // frames are driven by the test
        // thenAnswer reads each field at call time rather than at stubbing time, so later changes
        // made by tap take effect.
        when(Gdx.input.justTouched()).thenAnswer(i -> touched);
        when(Gdx.input.getX()).thenAnswer(i -> touchX);
        when(Gdx.input.getY()).thenAnswer(i -> touchY);
        // Zeroes the stored best so the record tests start from a known value.
        ScoreStorage.saveHighScore(ModuleIdent.BOOMKI, 0);
    }

    @AfterAll
    static void stop() {
        HostHarness.stop();
    }

    static GameStateManager states() {
        return boomki.getStateManager();
    }

    static void frame() {
        frames(1);
    }

    static void frames(int n) {
        // Wraps the harness's checked exception in an AssertionError, so helpers and lambdas can
        // step frames without throws clauses.
        try {
            HostHarness.frames(n);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs frames (about 60 a second, so the game's Timer tasks fire too) until the condition holds. */
    static void until(BooleanSupplier condition) {
        // A 30-second wall-clock limit. Once it passes, the assertTrue fails the test instead of
        // looping forever.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            frame();
            // Lets real time pass between frames. Interrupts are ignored.
            try { Thread.sleep(2); } catch (InterruptedException e) { }
        }
    }

    static void tap(Rectangle button) {
        touched = true;
        touchX = (int) button.getCenter(new com.badlogic.gdx.math.Vector2()).x;
        // Screen rows count down from the top while the rectangle is y-up, so the centre is
        // flipped. For example, with height 480 and a centre y of 100, touchY is 380.
        touchY = Gdx.graphics.getHeight() - (int) button.getCenter(new com.badlogic.gdx.math.Vector2()).y;
        // Exactly one frame sees justTouched as true. Clearing it afterwards makes this a single
        // press rather than a held touch.
        frame();
        touched = false;
    }

    static GameState startGame() {
        states().setState(GameState.class);
        GameState game = (GameState) states().getCurrentState();
        // Waits until the round is playable: play mode, a ball loaded in the cannon, and shooting
        // allowed.
        until(() -> game.getState() == GameState.State.PLAY_MODE && game.renderer.leftBall != null && game.controller.canShoot());
        // Empties the static ball list, so each test sees only the balls it places.
        BallsProvider.balls.clear();
        return game;
    }

    /**
     * Puts a ball at a grid column and row. x is column × column width. y drops from the top by
     * one ball height, plus 0.9 ball heights per row. For example, with width 40, height 40,
     * screen 800, column 2 and row 1: x is 80 and y is 800 − 40 − 36 = 724.
     */
    static SweetBall ball(GameState game, SweetBall.Color color, float column, int row) {
        BallsProvider world = game.controller.ballWorld;
        SweetBall ball = new SweetBall(color, world.getColumnWidth() * column,
                Gdx.graphics.getHeight() - world.getBallHeight() - row * world.getBallHeight() * 0.9f, false);
        // The ball is added and the world recalculated before returning, so callers can use the
        // ball right away in neighbour and placement checks.
        world.addBall(ball);
        world.recalculateWorld();
        return ball;
    }

    /** Loads the cannon with a red ball under two red ones and shoots it straight up. */
    static GameState popThree() {
        GameState game = startGame();
        float x = game.renderer.getHudPosition().x;
        // The cannon's x in column units, so the reds land directly above it.
        float column = x / game.controller.ballWorld.getColumnWidth();
        // Two reds sit side by side in row 0. A green sits four columns away, out of their reach,
        // so after the pop exactly one ball should remain.
        ball(game, SweetBall.Color.RED, column, 0);
        ball(game, SweetBall.Color.RED, column + 1, 0);
        ball(game, SweetBall.Color.GREEN, column + 4, 0);
        // Replaces the cannon ball with a red one waiting to shoot, so the shot's colour is known.
        game.renderer.leftBall = new SweetBall(SweetBall.Color.RED, x, game.renderer.getHudPosition().y, false);
        game.renderer.leftBall.setState(SweetBall.State.CANON_BALL_WAITING_FOR_SHOOT);
        // A touch at the ball's centre x aims straight up, into the reds above it.
        int screenX = (int) (x + game.renderer.ballSize * 0.5f);
        HostHarness.input.touchDown(screenX, 100, 0, 0);
        HostHarness.input.touchUp(screenX, 100, 0, 0);
        // A score above zero is the sign the pop happened. The tests then check the amount.
        until(() -> ScoreManager.getInstance().getScore() > 0);
        return game;
    }

    @Test
    void menuPlayButtonStartsTheGame() {
        states().setState(MainMenuState.class);
        MainMenuState menu = (MainMenuState) states().getCurrentState();
        // Waits for the clouds and the play button to be laid out. Then 90 more frames run before
        // the tap, so the button has settled where its bounds say.
        until(() -> menu.renderer.clouds.centerCloud != null && menu.renderer.playButton.getY() > 0);
        for (int i = 0; i < 90; i++) frame();
        tap(menu.renderer.playButton.getBoundingRectangle());
        until(() -> states().getCurrentState() instanceof GameState);
    }

    @Test
    void rulesCloseButtonReturnsToTheMenu() {
        states().setState(MainMenuState.class);
        MainMenuState menu = (MainMenuState) states().getCurrentState();
        // Waits 90 frames before tapping the rules button.
        for (int i = 0; i < 90; i++) frame();
        tap(menu.renderer.rulesButton.getBoundingRectangle());
        until(() -> states().getCurrentState() instanceof RulesPageState);
        RulesPageState rules = (RulesPageState) states().getCurrentState();
        tap(rules.renderer.closeButton.getBoundingRectangle());
        // This is checked right after the tap, with no until, so the close button must switch the
        // state within that one frame.
        assertTrue(states().getCurrentState() instanceof MainMenuState);
    }

    @Test
    void shotNextToTwoOfItsColourPopsTheThreeAndScores() {
        popThree();
        for (SweetBall ball : BallsProvider.balls) assertNotEquals(SweetBall.Color.RED, ball.getColor());
        // Only the green ball is left, and 30 is the score the three-ball pop must give.
        assertEquals(1, BallsProvider.balls.size);
        assertEquals(30, ScoreManager.getInstance().getScore());
    }

    @Test
    void ballsPassingTheDangerLineEndTheGameStoreTheBestAndLeadToTheMenu() {
        popThree();
        int score = ScoreManager.getInstance().getScore();
        // no more shots: the level timer brings rows down until they pass the danger line
        for (int i = 0; i < 400 && !(states().getCurrentState() instanceof GameOverState); i++) frames(60);
        // Calls frames(60) up to 400 times without shooting, so the falling rows must end the game
        // within that span.
        assertTrue(states().getCurrentState() instanceof GameOverState);
        // On game over, the round's score must be stored as the best in two places: the game's own
        // storage and the host's shared scores.
        assertEquals(score, ScoreStorage.getHighScore(ModuleIdent.BOOMKI));
        assertEquals(score, MegaAppScores.getBestScore());
        // Runs 60 frames so the game-over screen is in place before its menu button is tapped.
        for (int i = 0; i < 60; i++) frame();
        tap(((GameOverState) states().getCurrentState()).renderer.menuButton.getBoundingRectangle());
        until(() -> states().getCurrentState() instanceof MainMenuState);
    }

    @Test
    void aRoundThatOnlyMatchesTheBestIsNoNewRecord() {
        // Plays two identical rounds, each popping three and then ending. The second round only
        // ties the first, so it must not count as a new record, and the stored best must equal its
        // score.
        for (int round = 0; round < 2; round++) {
            popThree();
            for (int i = 0; i < 400 && !(states().getCurrentState() instanceof GameOverState); i++) frames(60);
        }
        assertFalse(ScoreManager.getInstance().isNewHighscore());
        assertEquals(ScoreManager.getInstance().getScore(), ScoreStorage.getHighScore(ModuleIdent.BOOMKI));
    }

    @Test
    void gameOverScoreIsDrawnAtTheHeightItAsksFor() {
        states().setState(GameOverState.class);
        until(() -> states().getCurrentState() instanceof GameOverState && ((GameOverState) states().getCurrentState()).renderer != null);
        GameOverStateRenderer renderer = ((GameOverState) states().getCurrentState()).renderer;
        // The score label's font line height must be 14% of the popup width, within one pixel. For
        // example, a 500-wide popup gives 70.
        assertEquals(renderer.popup.getWidth() * 0.14f, renderer.scoreValueLabel.getFont().getLineHeight(), 1f);
    }

    @Test
    void placedBallSnapsToTheGridBesideTheBallItHit() {
        GameState game = startGame();
        SweetBall hit = ball(game, SweetBall.Color.PINK, 3, 0);
        float column = game.controller.ballWorld.getColumnWidth();
        // The shot lands right of the hit ball's centre (0.3 columns plus 7) and 40 below it, so
        // it belongs in the next row on the right.
        SweetBall shot = new SweetBall(SweetBall.Color.GREEN, hit.position.x + column * 0.3f + 7, hit.position.y - 40, false);
        BallPlaceHelper.placeBall(BallPlaceHelper.PlaceType.NORMAL_PLACE, shot, hit, game.renderer, game.controller);
        SweetBall placed = BallsProvider.balls.peek();
        // The next row sits half a column over, so beside column 3 the snapped x is 3.5 columns,
        // rounded. For example, a column width of 40 gives 140.
        assertEquals(Math.round(column * 3.5f), placed.position.x, 1f);
        // One row lower means 0.9 ball heights down, the same row spacing the ball helper uses.
        assertEquals(hit.position.y - game.controller.ballWorld.getBallHeight() * 0.9f, placed.position.y, 0.01f);
    }

    @Test
    void connectedGroupAndColourMatchFollowNeighbours() {
        GameState game = startGame();
        SweetBall first = ball(game, SweetBall.Color.RED, 0, 0);
        SweetBall second = ball(game, SweetBall.Color.RED, 1, 0);
        ball(game, SweetBall.Color.YELLOW, 2, 0);
        ball(game, SweetBall.Color.YELLOW, 6, 0);
        // The two reds and the touching yellow at column 2 form one connected group of three. The
        // yellow at column 6 does not touch them.
        assertEquals(3, new ConnectedBalls(first).getConnected().size);
        assertFalse(new ConnectedBalls(first).getConnected().contains(3, false));
        // Two reds alone are not enough of one colour.
        assertFalse(BoomRange.hasEnoughSameColor(first, second, game.controller.ballWorld));
        // A red in row 1 at half-column 0.5 sits under both reds. That gives three of a colour, so
        // the match now holds.
        SweetBall third = ball(game, SweetBall.Color.RED, 0.5f, 1);
        assertTrue(BoomRange.hasEnoughSameColor(third, first, game.controller.ballWorld));
    }

    @Test
    void levelTimerAddsRowsAndLevelsUp() {
        // A mocked controller and counting callbacks test the tracker's timing without a running
        // game.
        GameStateController controller = mock(GameStateController.class);
        when(controller.canShoot()).thenReturn(true);
        int[] rows = {0}, levels = {0};
        LevelProgressTracker tracker = new LevelProgressTracker(controller,
                new Command() { public void execute() { rows[0]++; } },
                new LevelListener() { public void onNewLevel() { levels[0]++; } });
        // 14 one-second updates while shooting is allowed add exactly one row.
        for (int i = 0; i < 14; i++) tracker.update(1f);
        assertEquals(1, rows[0]);
        // With shooting blocked, the next 14 seconds add no row and no level. Four more seconds,
        // 32 in all, bring one level-up and still no new row.
        when(controller.canShoot()).thenReturn(false);
        for (int i = 0; i < 14; i++) tracker.update(1f);
        assertEquals(1, rows[0]);
        assertEquals(0, levels[0]);
        for (int i = 0; i < 4; i++) tracker.update(1f);
        assertEquals(1, levels[0]);
        assertEquals(1, rows[0]);
    }
}
