/*
 * Static hook that takes an Ashley Engine; its body is empty, so calling it has no effect.
 */
package com.meldelin.heroes.engine;

import com.badlogic.ashley.core.Engine;

public class EngineHooks {

    public static void onEngineCreated(Engine engine) {
    }
}
