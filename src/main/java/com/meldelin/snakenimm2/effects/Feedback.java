/*
 * Vibrates the device for the given duration only while sound is on.
 */
package com.meldelin.snakenimm2.effects;

import com.badlogic.gdx.Gdx;

import my.altenor.SoundManager;

public class Feedback {

    public static void vibrate(int duration) {
        if (SoundManager.isSoundOn()) {
            Gdx.input.vibrate(duration);
        }
    }
}
