/*
 * Data-free event whose get hands out one shared instance instead of allocating per post.
 */
package com.meldelin.superpaczka.gameplay.events;

import net.mostlyoriginal.api.event.common.Event;

public class NoMuchTimeLeftTicTac implements Event {
    private static final NoMuchTimeLeftTicTac instance = new NoMuchTimeLeftTicTac();

    public static NoMuchTimeLeftTicTac get() {
        return instance;
    }
}
