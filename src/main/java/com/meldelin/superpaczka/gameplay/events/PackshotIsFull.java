/*
 * Parameterless event; every get call returns the one preallocated static instance.
 */
package com.meldelin.superpaczka.gameplay.events;

import net.mostlyoriginal.api.event.common.Event;

public class PackshotIsFull implements Event{
    private static final PackshotIsFull instance = new PackshotIsFull();

    public static PackshotIsFull get() {
        return instance;
    }
}
