package com.meldelin.happiesnimm2;

import static com.meldelin.happiesnimm2.HappiesTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.happiesnimm2.states.GameplayState;
import com.meldelin.happiesnimm2.states.MenuRenderer;
import com.meldelin.happiesnimm2.states.MenuState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HappiesGameTest {

    @BeforeAll
    static void startGame() {
        start();
    }

    @Test
    void playFromTheMenuStartsGameplay() {
        assertInstanceOf(MenuState.class, current());
        Rectangle play = ((MenuState) current()).renderer.playButton.getBoundingRectangle();
        tap(play.x + play.width / 2, play.y + play.height / 2);
        assertInstanceOf(GameplayState.class, current());
    }
}
