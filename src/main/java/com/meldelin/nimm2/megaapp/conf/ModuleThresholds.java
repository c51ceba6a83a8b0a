/*
 * Holds three ascending score thresholds for each game module in a shared static map that is
 * filled once at class load.
 */
package com.meldelin.nimm2.megaapp.conf;

import java.util.HashMap;
import java.util.Map;

public class ModuleThresholds {

    /**
     * There is one entry for each of the seven game modules; get returns null for MAP and NOOP.
     */
    public final static Map<ModuleIdent, int[]> thresholds = new HashMap<>();

    static {
        thresholds.put(ModuleIdent.HEROES, new int[]{100, 500, 1000});
        thresholds.put(ModuleIdent.WIEZA, new int[]{5, 10, 15});
        thresholds.put(ModuleIdent.BOOMKI, new int[]{1000, 2500, 5000});
        thresholds.put(ModuleIdent.SNAKE, new int[]{500, 3000, 8000});
        thresholds.put(ModuleIdent.HAPPIES, new int[]{500, 2000, 4000});
        thresholds.put(ModuleIdent.MLEKODUSZKI, new int[]{200, 500, 1000});
        thresholds.put(ModuleIdent.SUPER_PACZKA, new int[]{500, 1500, 3000});
    }

}
