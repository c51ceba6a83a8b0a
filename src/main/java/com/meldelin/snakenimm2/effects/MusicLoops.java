/*
 * Forwards music requests for the SNAKE module to MusicManager: start the game loop, start the
 * screen loop, or stop. pauseGameLoop makes the same stop call that stopLoop makes.
 */
package com.meldelin.snakenimm2.effects;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.HashMap;

import unnamed.MusicManager;

public class MusicLoops {
    static {
        new HashMap<>();
    }


    public static void playGameLoop() {

        MusicManager.playLoop(ModuleIdent.SNAKE);
    }

    public static void playScreenLoop() {

        MusicManager.playScreenLoop(ModuleIdent.SNAKE);
    }

    public static void stopLoop() {
        MusicManager.stopMusicFor(ModuleIdent.SNAKE);
        MusicManager.stopMusicFor(ModuleIdent.SNAKE);
    }

    public static void pauseGameLoop() {
        MusicManager.stopMusicFor(ModuleIdent.SNAKE);
    }

    public enum LOOP {
        SCREEN,
        GAME
    }
}
