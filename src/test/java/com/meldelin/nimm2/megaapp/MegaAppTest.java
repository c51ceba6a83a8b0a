package com.meldelin.nimm2.megaapp;

import static com.meldelin.nimm2.megaapp.HostHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.loading.LoadingState;
import com.meldelin.nimm2.megaapp.loading.StateManagerHolder;

import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.snakenimm2.SnakeGame;
import com.meldelin.snakenimm2.configs.GameProgress;
import com.meldelin.snakenimm2.states.GameOverState;
import com.meldelin.snakenimm2.states.MenuState;

import my.altenor.App;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.AppModuleWrapper;
import unnamed.BadgeAchievedPopup;
import unnamed.GameLauncher;
import unnamed.ScoreStorage;

class MegaAppTest {

    @BeforeAll
    static void boot() throws Exception {
        start();
    }

    @AfterAll
    static void shutDown() throws Exception {
        stop();
    }

    @Test
    void startShowsLoadingScreenThenMap() throws Exception {
        backToMap();
        assertEquals(ModuleIdent.MAP, GameLauncher.getInstance().currentModule.getModule());
        assertTrue(GameLauncher.getInstance().currentModule.isRenderingEnabled());
        // the loading screen comes back when the map is opened again
        onHost(() -> { LoadingState.open(ModuleIdent.MAP); return null; });
        assertTrue(onHost(() -> StateManagerHolder.getInstance().stateManager.getCurrentState() instanceof LoadingState));
        waitFor(HostHarness::mapShown, 15);
    }

    /**
     * The player opens snake, scores past its first threshold, then 0 in a second round, presses home:
     * the map comes back with the stars panel of the better round and the first-play badge.
     */
    @Test
    void gameScoreTurnsIntoStarsAndBadgeBackOnTheMap() throws Exception {
        backToMap();
        onHost(() -> {
            ScoreStorage.getPreferences().clear();
            ScoreStorage.getPreferences().flush();
            LoadingState.open(ModuleIdent.SNAKE);
            return null;
        });
        AppModuleWrapper<?> map = GameLauncher.getInstance().currentModule;
        waitFor(() -> App.getInstance() instanceof SnakeGame
                && StateManagerHolder.getInstance().stateManager.states.size == 0, 15);
        assertTrue(onHost(() -> App.getInstance().getStateManager().getCurrentState() instanceof MenuState));
        assertNotSame(map, GameLauncher.getInstance().currentModule);

        // two rounds end: 600, then 0
        for (int score : new int[] { 600, 0 }) {
            GameProgress.score = score;
            onHost(() -> { App.getInstance().getStateManager().setState(GameOverState.class); return null; });
        }
        // the home button (placed by the game's menu at the left) is pressed
        // (the home icon is 200 px of 2048 art: about 53 px at 540 px, 5 px in from the top left)
        when(Gdx.input.getX()).thenReturn(30);
        when(Gdx.input.getY()).thenReturn(30);
        when(Gdx.input.justTouched()).thenReturn(true);
        waitFor(() -> LoadingState.setupInput() == ModuleIdent.MAP, 5);
        when(Gdx.input.justTouched()).thenReturn(false);
        waitFor(HostHarness::mapShown, 15);
        Thread.sleep(300);

        assertEquals(0, MegaAppScores.getBestScore());
        assertEquals(1, ScoreStorage.getPreferences().getInteger("stars" + ModuleIdent.SNAKE.getIdent()));
        assertNotNull(onHost(() -> map().renderer.moduleOverlay));
        BadgeAchievedPopup dialog = onHost(() -> map().renderer.dialogs.peek());
        assertNotNull(dialog);
        assertTrue(ScoreStorage.getPreferences().getString("badges_data").contains(Badge.FIRST_PLAY.name()));
    }
}
