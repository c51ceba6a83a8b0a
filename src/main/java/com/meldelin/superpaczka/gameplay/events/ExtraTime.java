/*
 * Event carrying a number of extra seconds. Each get reuses one shared instance and overwrites its
 * seconds, so any held reference reports the most recent value.
 */
package com.meldelin.superpaczka.gameplay.events;

import net.mostlyoriginal.api.event.common.Event;

public class ExtraTime implements Event{
    public static ExtraTime get(int extraSeconds){
        return withExtraSeconds(extraSeconds);
    }

    private static final ExtraTime instance = new ExtraTime();
    private int extraSeconds;
    private static ExtraTime withExtraSeconds(int seconds) {
        instance.extraSeconds = seconds;
        return instance;
    }
    public int getExtraSeconds() {
        return extraSeconds;
    }
}
