package com.meldelin.superpaczka.gameplay.events;

import net.mostlyoriginal.api.event.common.Event;

/** Ultra important. There is no game after this event, unless player restarts the game. */
public class GameOverNow implements Event {
    /**
     * One stateless instance is reused for every post of this event.
     */
    private static final GameOverNow instance = new GameOverNow();

    public static GameOverNow get() {
        return instance;
    }
}
