package com.meldelin.superpaczka.gameplay.events;

import net.mostlyoriginal.api.event.common.Event;

/** When elements of the map are added or changed */
public class MapElementsChanged implements Event {
    /**
     * One stateless instance is reused for every post of this event.
     */
    private static final MapElementsChanged instance = new MapElementsChanged();

    public static MapElementsChanged get() {
        return instance;
    }
}
