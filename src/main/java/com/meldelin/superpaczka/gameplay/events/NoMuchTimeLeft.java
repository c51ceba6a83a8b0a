/*
 * Event with no data; get always returns the same single shared instance.
 */
package com.meldelin.superpaczka.gameplay.events;

import net.mostlyoriginal.api.event.common.Event;

public class NoMuchTimeLeft implements Event{
    private static final NoMuchTimeLeft instance = new NoMuchTimeLeft();

    public static NoMuchTimeLeft get() {
        return instance;
    }
}
