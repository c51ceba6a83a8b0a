package com.meldelin.wiezanimm2.models;

import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.ScoreStorage;

/**
 * Holds the gameplay state.
 */
public class GameModel {

    /**
     * Outline shapes a jelly body can take; defaultShape picks RECTANGLE.
     */
    public static enum JellyBodyShape {
        RECTANGLE,
        HEXAGON
    }

    /**
     * True when value beats the stored best score.
     */
    public static boolean isScoreBelow(int value) {
        return getHighScore() < value;
    }

    public static void reportScore(int score) {
        // Only scores below 9999999 are submitted.
        if (score < 9999999) MegaAppScores.recordScore(score);
    }

    public static int getHighScore() {
        // The host stores a new best only when the player goes back to the map; until then it is
        // held by MegaAppScores.
        return Math.max(ScoreStorage.getHighScore(ModuleIdent.WIEZA), MegaAppScores.getBestScore());
    }

    public static final JellyBodyShape defaultShape = JellyBodyShape.RECTANGLE;

    public Array<Integer> values = new Array<>();
    public int count;

    public void increment() {
        // The count stops at 9999999: from 9999998 one call reaches it, and later calls leave it
        // there.
        if (count < 9999999) ++count;
    }
}
