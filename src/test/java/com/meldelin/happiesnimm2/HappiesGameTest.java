/*
 * Drives the jelly-on-a-planet game through the host harness, using the statically imported start,
 * tap, frames, current, input and game helpers. Each test enters a state, feeds touches, drags and
 * keys, steps frames, and then checks the state, its systems, Box2D bodies and the static progress
 * counters. Coins and obstacles are found among the physics world's bodies by their user data. The
 * jelly or a coin is moved by hand, so a pickup or hit happens within a few frames. Score, lives
 * and the timer are static and live on across tests, and waits of over a second cover real-time
 * delays.
 */
package com.meldelin.happiesnimm2;

import static com.meldelin.happiesnimm2.HappiesTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.when;

import com.artemis.Aspect;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.meldelin.happiesnimm2.components.HudBoardComponent;
import com.meldelin.happiesnimm2.enums.CoinType;
import com.meldelin.happiesnimm2.enums.MapElementType;
import com.meldelin.happiesnimm2.states.GameOverState;
import com.meldelin.happiesnimm2.states.GameplayState;
import com.meldelin.happiesnimm2.states.MenuState;
import com.meldelin.happiesnimm2.states.RulesState;
import com.meldelin.happiesnimm2.systems.GameplayTimerSystem;
import com.meldelin.happiesnimm2.systems.PlanetSystem;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.loading.LoadingState;

import my.altenor.SoundManager;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.ChildBodies;
import unnamed.CoinPickup;
import unnamed.GameProgress;
import unnamed.MapElementUserData;
import unnamed.ScoreStorage;

class HappiesGameTest {

    @BeforeAll
    static void startGame() {
        start();
    }

    /** From the menu's play button into gameplay, past its one-second start lock. */
    private static GameplayState play() throws InterruptedException {
        game.getStateManager().setState(MenuState.class);
        Rectangle play = ((MenuState) current()).renderer.playButton.getBoundingRectangle();
        // Taps the centre of the play button's bounds. The switch to gameplay must happen within
        // this tap.
        tap(play.x + play.width / 2, play.y + play.height / 2);
        assertInstanceOf(GameplayState.class, current());
        // Sleeps past the start lock in real time, then runs three frames so the state acts on it.
        Thread.sleep(1100);
        frames(3);
        return (GameplayState) current();
    }

    /**
     * Returns the first body in the world's list whose user data passes the predicate, or null if
     * none does. Which matching body comes first depends on the world's body order.
     */
    private static Body findBody(GameplayState state, java.util.function.Predicate<Object> userData) {
        Array<Body> bodies = new Array<>();
        state.physicsSystem.box2dWorld.getBodies(bodies);
        for (Body b : bodies) if (userData.test(b.getUserData())) return b;
        return null;
    }

    private static Array<Body> coins(GameplayState state) {
        Array<Body> coins = new Array<>();
        state.physicsSystem.box2dWorld.getBodies(coins);
        // Walks from the end, so removeIndex never shifts entries that are still to be checked.
        for (int i = coins.size - 1; i >= 0; i--) if (!(coins.get(i).getUserData() instanceof CoinPickup)) coins.removeIndex(i);
        return coins;
    }

    /** Takes the coin at the nearest spot above the jelly with no map element within a unit, wherever the random map put them. */
    private static void take(GameplayState state, Body coin) {
        Array<Body> bodies = new Array<>();
        state.physicsSystem.box2dWorld.getBodies(bodies);
        com.badlogic.gdx.math.Vector2 spot = state.playerMovementSystem.getPlayerBody().getPosition().cpy();
        // Starting at the jelly, the spot moves up one unit whenever any map element lies within
        // one unit of it. The scan then restarts (i = −1, then i++ gives 0), so the new spot is
        // checked against every body again.
        for (int i = 0; i < bodies.size; i++) {
            if (bodies.get(i).getUserData() instanceof MapElementUserData && bodies.get(i).getPosition().dst(spot) < 1f) {
                spot.y += 1;
                i = -1;
            }
        }
        // The coin is moved onto the free spot, and then the jelly is held on the coin.
        coin.setTransform(spot, 0);
        touch(state, coin);
    }

    /** Holds the jelly on the body for two steps: Box2D pairs them in one and touches in the next. */
    private static void touch(GameplayState state, Body other) {
        Body player = state.playerMovementSystem.getPlayerBody();
        // Runs three frames, one more than the two Box2D needs. The jelly is placed again before
        // each frame because physics moves it in between.
        for (int i = 0; i < 3; i++) {
            player.setTransform(other.getPosition(), player.getAngle());
            frames(1);
        }
    }

    @Test
    void theMenuTogglesSoundAndPlayStartsGameplay() throws InterruptedException {
        game.getStateManager().setState(MenuState.class);
        boolean sound = SoundManager.isSoundOn();
        Rectangle toggle = ((MenuState) current()).renderer.soundButton.getBoundingRectangle();
        // Two taps flip the sound setting and then flip it back, so the test leaves it as it found
        // it.
        tap(toggle.x + toggle.width / 2, toggle.y + toggle.height / 2);
        assertEquals(!sound, SoundManager.isSoundOn());
        tap(toggle.x + toggle.width / 2, toggle.y + toggle.height / 2);
        assertEquals(sound, SoundManager.isSoundOn());
        GameplayState state = play();
        // The planet system being enabled shows that gameplay is running.
        assertTrue(state.getWorld().getSystem(PlanetSystem.class).isEnabled());
    }

    @Test
    void dragTurnsThePlanetUnderTheJelly() throws InterruptedException {
        GameplayState state = play();
        PlanetSystem planet = state.getWorld().getSystem(PlanetSystem.class);
        float before = planet.getPlanetAngleRad();
        // Thirty drag steps of 3 pixels each, 90 to the right in all, with a frame after each. The
        // planet's angle must change by more than 1e-4.
        input().touchDown(405, 270, 0, 0);
        for (int i = 1; i <= 30; i++) {
            input().touchDragged(405 + i * 3, 270, 0);
            frames(1);
        }
        assertNotEquals(before, planet.getPlanetAngleRad(), 1e-4f);
        input().touchUp(495, 270, 0, 0);
    }

    @Test
    void coinsAddScoreAndAMultiplierCoinAddsAFollower() throws InterruptedException {
        GameplayState state = play();
        Body coin = coins(state).get(0);
        ((CoinPickup) coin.getUserData()).coinType = CoinType.NORMAL;
        take(state, coin);
        assertEquals(1, GameProgress.score);

        Body bonus = coins(state).get(1);
        ((CoinPickup) bonus.getUserData()).coinType = CoinType.MULTIPLIER;
        ((CoinPickup) bonus.getUserData()).count = 2;
        take(state, bonus);
        assertEquals(2, GameProgress.score);
        assertEquals(1, GameProgress.lives);
        ChildBodies player = (ChildBodies) state.playerMovementSystem.getPlayerBody().getUserData();
        assertEquals(1, player.getChildren().size);
    }

    @Test
    void aHitWithNoFollowerEndsTheGameAndStoresANewBest() throws InterruptedException {
        // Zeroes the stored best, so the score of 7 counts as a new record.
        ScoreStorage.saveHighScore(ModuleIdent.HAPPIES, 0);
        GameplayState state = play();
        GameProgress.addScore(7);
        Body obstacle = findBody(state, d -> d instanceof MapElementUserData
                && ((MapElementUserData) d).type == MapElementType.OBSTACLE);
        // With no follower, an obstacle hit ends the round. The sleep and one frame then let the
        // switch to game over happen.
        touch(state, obstacle);
        Thread.sleep(1100);
        frames(1);
        assertInstanceOf(GameOverState.class, current());
        assertEquals(7, ScoreStorage.getHighScore(ModuleIdent.HAPPIES));
        assertTrue(GameProgress.isNewRecord());
        game.getStateManager().setState(MenuState.class);
        // Back in the menu, the best-score board must exist now that a best is stored.
        assertNotNull(((MenuState) current()).renderer.bestScoreBoard);
    }

    @Test
    void pauseStopsTheSystemsAndPlayResumesThem() throws InterruptedException {
        GameplayState state = play();
        PlanetSystem planet = state.getWorld().getSystem(PlanetSystem.class);
        // the pause button sits in the top right corner
        input().touchDown(775, 35, 0, 0);
        // Pausing disables gameplay systems such as the planet but keeps rendering on.
        assertFalse(planet.isEnabled());
        assertTrue(state.getWorld().getSystem(RenderSystem.class).isEnabled());

        // the overlay's play button sits right of the centre, its end button left of it
        Vector3 screen = state.renderSystem.hudCamera.project(new Vector3(
                OrthographicRenderingSystem.virtual.x * 0.5f + 0.3f, OrthographicRenderingSystem.virtual.y * 0.5f, 0));
        pollTouch(screen.x, screen.y);
        assertTrue(planet.isEnabled());
    }

    /** A touch that the state polls (Gdx.input.justTouched) in its next frame, at a y-up point. */
    private static void pollTouch(float x, float y) {
        when(Gdx.input.justTouched()).thenReturn(true);
        when(Gdx.input.getX()).thenReturn((int) x);
        // Converts y-up to y-down screen rows. For example, with height 480 and y 100 the reported
        // y is 379; the −1 is there because rows run from 0 to height − 1.
        int screenY = (int) (Gdx.graphics.getHeight() - y - 1);
        when(Gdx.input.getY()).thenReturn(screenY);
        frames(1);
        // Exactly one frame sees justTouched as true. Resetting the stub afterwards keeps the
        // touch from being seen again.
        when(Gdx.input.justTouched()).thenReturn(false);
    }

    @Test
    void rulesScrollToTheLastPageWhichStartsAGameAndCloseReturnsToTheMenu() {
        game.getStateManager().setState(MenuState.class);
        Rectangle rules = ((MenuState) current()).renderer.rulesButton.getBoundingRectangle();
        tap(rules.x + rules.width / 2, rules.y + rules.height / 2);
        RulesState state = assertInstanceOf(RulesState.class, current());
        Rectangle close = state.renderer.closeButton.getBoundingRectangle();
        // The rules state picks up the close button through polling, so pollTouch is used rather
        // than an input event.
        pollTouch(close.x + close.width / 2, close.y + close.height / 2);
        assertInstanceOf(MenuState.class, current());
        // the home icon that the menu shows again under the same tap is not pressed
        assertEquals(ModuleIdent.HAPPIES, LoadingState.setupInput());

        rules = ((MenuState) current()).renderer.rulesButton.getBoundingRectangle();
        tap(rules.x + rules.width / 2, rules.y + rules.height / 2);
        state = (RulesState) current();
        // Forty upward swipes of 380 pixels each, followed by ten frames apiece, reach the last
        // page whatever the page count.
        for (int i = 0; i < 40; i++) {
            input().touchDown(405, 450, 0, 0);
            input().touchDragged(405, 70, 0);
            input().touchUp(405, 70, 0, 0);
            frames(10);
        }
        // The last page's start button is expected at (405, 135), near the bottom centre.
        tap(405, 135);
        assertInstanceOf(GameplayState.class, current());
    }

    @Test
    void gameOverAgainPlaysAndBackReturnsToTheMenu() {
        game.getStateManager().setState(GameOverState.class);
        Rectangle again = ((GameOverState) current()).renderer.againButton.getBoundingRectangle();
        tap(again.x + again.width / 2, again.y + again.height / 2);
        assertInstanceOf(GameplayState.class, current());

        game.getStateManager().setState(GameOverState.class);
        // The back key is only expected to act when the harness reports Android. The type is
        // switched for the key press and restored right after it.
        HostHarness.type = Application.ApplicationType.Android;
        input().keyDown(Input.Keys.BACK);
        HostHarness.type = Application.ApplicationType.Desktop;
        assertInstanceOf(MenuState.class, current());
    }

    @Test
    void aTimeCoinAddsFiveSecondsAndTheTimerRunningOutEndsTheGame() throws InterruptedException {
        GameplayState state = play();
        GameplayTimerSystem.secondsLeft = 30;
        Body coin = coins(state).get(0);
        ((CoinPickup) coin.getUserData()).coinType = CoinType.TIME;
        take(state, coin);
        // A time coin adds five seconds (30 to 35) and no score.
        assertEquals(35, GameplayTimerSystem.secondsLeft);
        assertEquals(0, GameProgress.score);

        GameplayTimerSystem.secondsLeft = 0;
        // With the timer at zero, 125 frames, the one-second sleep and one more frame must bring
        // game over.
        frames(125);
        Thread.sleep(1100);
        frames(1);
        assertInstanceOf(GameOverState.class, current());
    }

    @Test
    void theBoardBlinksUnderTenSecondsAndIsWholeAgainAfterATimeCoin() throws InterruptedException {
        GameplayState state = play();
        // Takes the first entity with a HudBoardComponent, found through its aspect subscription.
        int board = state.getWorld().getAspectSubscriptionManager().get(Aspect.all(HudBoardComponent.class)).getEntities().get(0);
        HudBoardComponent hud = state.getWorld().getMapper(HudBoardComponent.class).get(board);
        GameplayTimerSystem.secondsLeft = 8;
        frames(5);
        // Under ten seconds, the points font must fade below full alpha within five frames. Back
        // at 30 seconds, the font and the jelly must be fully opaque again within two frames.
        assertTrue(hud.pointsFont.getColor().a < 1);
        GameplayTimerSystem.secondsLeft = 30;
        frames(2);
        assertEquals(1, hud.pointsFont.getColor().a);
        assertEquals(1, hud.jelly.getColor().a);
    }

    @Test
    void followersStopAtFiveAndAnObstacleTakesOne() throws InterruptedException {
        GameplayState state = play();
        Array<Body> coins = coins(state);
        // Takes seven multiplier coins, yet lives and followers must stop at five.
        for (int i = 0; i < 7; i++) {
            ((CoinPickup) coins.get(i).getUserData()).coinType = CoinType.MULTIPLIER;
            take(state, coins.get(i));
        }
        assertEquals(5, GameProgress.lives);
        ChildBodies player = (ChildBodies) state.playerMovementSystem.getPlayerBody().getUserData();
        assertEquals(5, player.getChildren().size);

        Body obstacle = findBody(state, d -> d instanceof MapElementUserData
                && ((MapElementUserData) d).type == MapElementType.OBSTACLE);
        touch(state, obstacle);
        // An obstacle hit with followers costs one life and one follower, and play goes on.
        assertEquals(4, GameProgress.lives);
        assertEquals(4, player.getChildren().size);
        assertInstanceOf(GameplayState.class, current());
    }
}
