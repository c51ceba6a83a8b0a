/*
 * Runs a GameTimerSystem together with an EventSystem in one Artemis world, advancing one second
 * per process call. The test reads the timer's fields and counts the warning and game-over events
 * to check three things: the time is clamped, extra time adds to it, and each event fires once.
 */
package com.meldelin.superpaczka.gameplay.map;

import static org.junit.jupiter.api.Assertions.*;

import com.artemis.World;
import com.artemis.WorldConfigurationBuilder;
import com.meldelin.superpaczka.gameplay.events.ExtraTime;
import com.meldelin.superpaczka.gameplay.events.GameOverNow;
import com.meldelin.superpaczka.gameplay.events.NoMuchTimeLeft;
import com.meldelin.superpaczka.gameplay.events.NoMuchTimeLeftTicTac;

import net.mostlyoriginal.api.SingletonPlugin;
import net.mostlyoriginal.api.event.common.EventSystem;
import net.mostlyoriginal.api.event.common.Subscribe;

import org.junit.jupiter.api.Test;

class GameTimerSystemTest {

    /**
     * Subscriber whose handlers count each event type; it only hears events after registerEvents
     * at the start of the test.
     */
    public static class Counts {
        int noMuchTime, ticTac, gameOver;
        @Subscribe public void on(NoMuchTimeLeft e) { noMuchTime++; }
        @Subscribe public void on(NoMuchTimeLeftTicTac e) { ticTac++; }
        @Subscribe public void on(GameOverNow e) { gameOver++; }
    }

    GameTimerSystem timer = new GameTimerSystem();
    EventSystem events = new EventSystem();
    World world = new World(new WorldConfigurationBuilder().with(new SingletonPlugin()).with(events, timer).build());
    Counts counts = new Counts();

    /**
     * A delta of 1 makes each process call one second of game time, so n calls are n seconds.
     */
    void seconds(int n) {
        world.setDelta(1f);
        for (int i = 0; i < n; i++) world.process();
    }

    @Test
    void timeIsClampedExtraTimeAddsAndEachTimeLeftEventFiresOnce() {
        events.registerEvents(counts);
        // 150 shows as "2:00", so the start time is capped at 120 seconds.
        timer.gameTimer.recalculate(150);
        assertEquals("2:00", timer.gameTimer.stringTime);

        // 120 − 100 leaves 20 seconds, by which point the first warning has fired but the tic-tac
        // one has not.
        seconds(100);
        assertEquals(20, timer.gameTimer.time);
        assertEquals(1, counts.noMuchTime);
        assertEquals(0, counts.ticTac);

        // Ten extra seconds turn the remaining 20 into 30, formatted as "0:30".
        events.dispatch(ExtraTime.get(10));
        assertEquals("0:30", timer.gameTimer.stringTime);

        // Forty seconds exhaust the 30 left; time stops at 0 instead of going negative, and each
        // event has fired exactly once.
        seconds(40);
        assertEquals(0, timer.gameTimer.time);
        assertArrayEquals(new int[]{1, 1, 1}, new int[]{counts.noMuchTime, counts.ticTac, counts.gameOver});

        // After game over, extra time neither restarts the clock nor brings a second GameOverNow.
        events.dispatch(ExtraTime.get(10));
        seconds(5);
        assertEquals(0, timer.gameTimer.time);
        assertEquals(1, counts.gameOver);
    }
}
