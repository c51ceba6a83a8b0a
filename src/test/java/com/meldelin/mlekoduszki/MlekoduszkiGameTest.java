/*
 * Plays Mlekoduszki with the host frozen: once start has run, the test thread is the render thread
 * and moves the game only by stepping host frames with frame and until. play goes from the main
 * menu to a running gameplay state and clears coins and the big hand, so each test starts from a
 * quiet board. Some tests call game classes directly (map validation, power-ups, difficulty, the
 * confetti effect) without stepping any frames. The opened game, the stored best score and the
 * static values in GameData are shared by all tests.
 */
package com.meldelin.mlekoduszki;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.meldelin.mlekoduszki.effects.GameOverEffect;
import com.meldelin.mlekoduszki.engine.DifficultyManager;
import com.meldelin.mlekoduszki.engine.FloodFill;
import com.meldelin.mlekoduszki.engine.MapValidator;
import com.meldelin.mlekoduszki.engine.PlayerPowerUpResolver;
import com.meldelin.mlekoduszki.models.BigHand;
import com.meldelin.mlekoduszki.models.Brick;
import com.meldelin.mlekoduszki.models.Coin;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.states.GameOverState;
import com.meldelin.mlekoduszki.states.GameplayState;
import com.meldelin.mlekoduszki.states.MainMenuState;
import com.meldelin.mlekoduszki.states.RulesState;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import unnamed.ScoreStorage;

/** Mlekoduszki inside the program's host, opened from the map; the test steps the host's frames. */
class MlekoduszkiGameTest {
    static MlekoduszkiGame game;

    @BeforeAll
    static void start() throws Exception {
        HostHarness.start();
        game = HostHarness.openGame(ModuleIdent.MLEKODUSZKI);
        HostHarness.freeze(); // frames are driven by the test
        // Gdx.input is a Mockito mock whose long results default to 0; a real, rising clock gives
        // code that reads event times distinct values.
        when(Gdx.input.getCurrentEventTime()).thenAnswer(i -> System.nanoTime());
        // A best of 0 lets the hand-punch test store its score as a new best.
        ScoreStorage.saveHighScore(ModuleIdent.MLEKODUSZKI, 0);
    }

    @AfterAll
    static void stop() {
        HostHarness.stop();
    }

    static void frame() {
        try {
            // Wraps the harness's checked exception in an AssertionError, so the helper can be
            // called from lambdas and test bodies.
            HostHarness.frames(1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // Checks the condition before each frame and fails after 30 s of wall-clock time.
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            frame();
            // The short sleep lets real time pass between frames too, for example for the stubbed
            // event times.
            try { Thread.sleep(2); } catch (InterruptedException e) { }
        }
    }

    static void tap(Rectangle r) {
        Vector2 c = r.getCenter(new Vector2());
        // Only touchDown is sent. 810 is the harness's portrait height, so a y-up centre of 100
        // becomes screen row 710.
        HostHarness.input.touchDown((int) c.x, 810 - (int) c.y, 0, 0);
    }

    /** From the menu, as a player: tap the ghost, wait for the intro to end. */
    static GameplayState play() {
        game.getStateManager().setState(MainMenuState.class);
        MainMenuState menu = (MainMenuState) game.getStateManager().getCurrentState();
        // The ghost is tapped only once its scale has settled at 1, that is, once it stops
        // animating in.
        until(() -> menu.renderer.menuGhost.getScaleX() == 1f);
        tap(menu.renderer.menuGhost.getBoundingRectangle());
        until(() -> game.getStateManager().getCurrentState() instanceof GameplayState);
        GameplayState play = (GameplayState) game.getStateManager().getCurrentState();
        until(() -> !play.introActive);
        // Removes random coins and turns the hand off, so neither can change score, position or
        // state during a test.
        play.renderer.bricksMap.coins.clear();
        play.renderer.bigHand.active = false;
        return play;
    }

    static void swipeUp() {
        // In y-down screen coordinates the drag goes from row 600 up to row 100 at x = 270, the
        // middle of the 540-wide window.
        HostHarness.input.touchDown(270, 600, 0, 0);
        HostHarness.input.touchDragged(270, 400, 0);
        HostHarness.input.touchUp(270, 100, 0, 0);
    }

    @Test
    void tappingTheMenuGhostStartsGameplay() {
        assertInstanceOf(GameplayState.class, play());
    }

    @Test
    void theHandOpensTheRulesAndCloseReturnsToTheMenu() {
        game.getStateManager().setState(MainMenuState.class);
        MainMenuState menu = (MainMenuState) game.getStateManager().getCurrentState();
        // The hand must be on screen (y >= 0) and the ghost settled before the hand's rectangle
        // can be tapped.
        until(() -> menu.renderer.menuHand.getY() >= 0 && menu.renderer.menuGhost.getScaleX() == 1f);
        tap(menu.renderer.menuHand.getBoundingRectangle());
        until(() -> game.getStateManager().getCurrentState() instanceof RulesState);
        RulesState rules = (RulesState) game.getStateManager().getCurrentState();
        // The close button is taken to be the last actor added to the rules stage.
        Actor close = rules.renderer.stage.getActors().peek();
        Vector2 c = close.localToStageCoordinates(new Vector2(close.getWidth() / 2, close.getHeight() / 2));
        c = rules.renderer.stage.stageToScreenCoordinates(c);
        // stageToScreenCoordinates already gives y-down coordinates, so no flip is needed here.
        HostHarness.input.touchDown((int) c.x, (int) c.y, 0, 0);
        until(() -> game.getStateManager().getCurrentState() instanceof MainMenuState);
    }

    @Test
    void swipeUpMovesOneTileWhenFreeAndNotIntoAWall() {
        GameplayState play = play();
        GhostPlayer ghost = play.renderer.ghostPlayer;
        float step = play.controller.playerMovement.step.y, y = ghost.sprite.getY();
        Rectangle column = new Rectangle(ghost.hitbox.x, 0, ghost.hitbox.width, 1e6f);
        // Walks backwards so removeIndex does not skip the element that moves into the freed slot;
        // this clears every brick in the ghost's column.
        for (int i = play.renderer.bricksMap.bricks.size - 1; i >= 0; i--)
            if (play.renderer.bricksMap.bricks.get(i).bounds.overlaps(column)) play.renderer.bricksMap.bricks.removeIndex(i);
        // A single wall two tiles up: with y = 100 and step = 50 it stands at 200, the first swipe
        // ends at 150, and the second is blocked.
        play.renderer.bricksMap.bricks.add(new Brick(ghost.sprite.getX(), y + 2 * step, 0, 0));
        swipeUp();
        until(() -> ghost.sprite.getY() > y && !ghost.isMoving());
        assertEquals(y + step, ghost.sprite.getY(), 0.01f);

        swipeUp();
        // 30 frames are enough for a move to finish, so the position still being y + step means
        // the move was refused.
        for (int i = 0; i < 30; i++) frame();
        assertEquals(y + step, ghost.sprite.getY(), 0.01f);
    }

    @Test
    void collectingACoinAddsItsPoints() {
        GameplayState play = play();
        GhostPlayer ghost = play.renderer.ghostPlayer;
        Coin coin = new Coin(ghost.hitbox.x, ghost.hitbox.y, Coin.CoinType.NORMAL);
        // Bounds set equal to the ghost's hitbox, so the coin overlaps the ghost whatever its
        // size.
        coin.getBounds().set(ghost.hitbox);
        play.renderer.bricksMap.coins.add(coin);
        int before = GameData.score;
        play.renderer.bricksMap.collectCoins(play.renderer.camera, ghost);
        assertEquals(before + 1, GameData.score);
        // The identity check (true) makes sure this exact coin was removed.
        assertFalse(play.renderer.bricksMap.coins.contains(coin, true));
    }

    @Test
    void theHandsPunchEndsTheGameAndStoresANewBest() {
        GameplayState play = play();
        GameData.score = 321;
        BigHand hand = play.renderer.bigHand;
        GhostPlayer ghost = play.renderer.ghostPlayer;
        hand.active = true;
        // X = width minus 0.8 of the sprite's width leaves 80 % of the hand on screen, level with
        // the ghost.
        hand.sprite.setPosition(Gdx.graphics.getWidth() - hand.sprite.getWidth() * 0.8f, ghost.sprite.getY());
        hand.setState(BigHand.State.PUNCH);
        // One frame lets the punch update the hand's hitbox before the ghost is moved into it.
        frame();
        ghost.sprite.setPosition(hand.hitBox.x, hand.hitBox.y);
        until(() -> game.getStateManager().getCurrentState() instanceof GameOverState);
        assertEquals(GameData.score, ScoreStorage.getHighScore(ModuleIdent.MLEKODUSZKI));
        // Frames run until game over may add points, so the score is checked as at least 321, not
        // equal to it.
        assertTrue(GameData.score >= 321);
    }

    /** A result below the best bursts the confetti where the game over places it. */
    @Test
    void theBurstStartsWhereItIsPlaced() {
        // Disposing the shared effect first drops particles left by earlier game-overs, so every
        // captured quad comes from this burst.
        GameOverEffect.getInstance().dispose();
        GameOverEffect.emitBurst(500, 700);
        Batch batch = mock(Batch.class);
        GameOverEffect.getInstance().draw(batch);
        ArgumentCaptor<float[]> vertices = ArgumentCaptor.forClass(float[].class);
        // Offset 0 and count 20 match a single quad in SpriteBatch's layout: 4 vertices of 5
        // floats each (x, y, colour, u, v).
        verify(batch, atLeastOnce()).draw(any(Texture.class), vertices.capture(), eq(0), eq(20));
        for (float[] v : vertices.getAllValues()) {
            // The first vertex of each quad must lie within 50 px of the point the burst was
            // emitted at.
            assertEquals(500, v[0], 50);
            assertEquals(700, v[1], 50);
        }
    }

    @Test
    void theSneakingHandStopsAtTheEdge() {
        BigHand hand = play().renderer.bigHand;
        hand.active = true;
        hand.setFlipped(false);
        hand.setState(BigHand.State.SNEAKING);
        // 120 updates of 1/60 s give 2 s, long enough to reach the edge, where the hand stops with
        // 40 % of its width on screen.
        for (int i = 0; i < 120; i++) hand.update(1 / 60f);
        assertEquals(Gdx.graphics.getWidth() - hand.sprite.getWidth() * 0.4f, hand.sprite.getX(), 0.5f);
    }

    @Test
    void soundTurnedOffStaysOffAtTheNextStart() {
        GameData.setSoundOn(false);
        try {
            // A new GameData must read the stored setting back; the finally block turns sound on
            // again for the other tests.
            new GameData();
            assertFalse(GameData.isSoundOn());
        } finally {
            GameData.setSoundOn(true);
        }
    }

    @Test
    void generatedMapsKeepAPathOpen() {
        int[][] closed = { {0, 1, 0}, {1, 1, 1}, {0, 0, 0} };
        // Rows of 1s block the way: with row 1 fully closed the map cannot be crossed, and opening
        // one cell in it lets a path through.
        assertFalse(MapValidator.isPassable(closed));
        closed[1][2] = 0;
        assertTrue(MapValidator.isPassable(closed));
        assertTrue(new FloodFill(new int[][] { {1, 0}, {0, 0} }).floodFill(1, 0));
        int[][] open = MapValidator.fillGaps(new int[][] { {0, 0}, {0, 0} });
        // The all-zero 2x2 grid gets exactly one 1 in its second row.
        assertEquals(1, open[1][0] + open[1][1]);
    }

    @Test
    void powerUpsRunOutOnTime() {
        GameplayState play = play();
        PlayerPowerUpResolver powerUps = play.renderer.ghostPlayer.powerUpResolver;
        powerUps.activatePowerUp(PlayerPowerUpResolver.PowerUp.SLOWDOWN);
        assertEquals(GhostPlayer.slowdownVelocity, play.renderer.ghostPlayer.velocity.x);
        // The slowdown lasts more than 5.9 s and at most 6.1 s; when it ends, the normal speed
        // comes back.
        powerUps.update(5.9f);
        assertTrue(powerUps.isSlowdownActive());
        powerUps.update(0.2f);
        assertFalse(powerUps.isSlowdownActive());
        assertEquals(GhostPlayer.speed, play.renderer.ghostPlayer.velocity.x);
    }

    @Test
    void theLevelRisesEvery30Seconds() {
        DifficultyManager difficulty = play().controller.difficultyManager;
        // After 31 one-second updates the level is still 1; it becomes 2 only on the 32nd.
        for (int i = 0; i < 31; i++) difficulty.update(1f);
        assertEquals(1, difficulty.level);
        difficulty.update(1f);
        assertEquals(2, difficulty.level);
    }
}
