package com.meldelin.nimm2.megaapp;

/**
 * The host's one score holder: a game records each round's score here, it keeps the visit's best,
 * and the map's BadgeStep reads it once and resets it.
 */
public class MegaAppScores {

	private static int score;

	public static void recordScore(int value) {
		score = Math.max(score, value);
	}

	public static int getBestScore() {
		return score;
	}

	public static void reset() {
		score = 0;
	}
}
