/*
 * Static score state shared across gameplay, with display strings kept in step with each counter.
 * A full pack freezes both points and pack count until resetPackshot empties it and raises the
 * multiplier. reset restores the start-of-game values.
 */
package com.meldelin.superpaczka.gameplay;

import com.badlogic.gdx.math.MathUtils;

public class GameState {
	public static int points;
	public static int jelliesInPack;
	public static int jelliesMultiply;
	public static String pointsString = "wynik: 0";
	public static String jelliesString = "0 z 20";
	public static String multiplyString = "0x";

	public static void addPoints(int p) {
		if(GameState.jelliesInPack >= GameConfig.NEEDED_JELLIES_IN_PACK) return;

		// Negative additions cannot push the score below zero: for example, points 10 plus -15
		// gives 0.
		points = MathUtils.clamp(GameState.points + p, 0, Integer.MAX_VALUE);
		pointsString = "wynik: " + points;
	}

	public static boolean fullPack() {
		return jelliesInPack >= GameConfig.NEEDED_JELLIES_IN_PACK;
	}

	public static void addJellInPack() {
		if(GameState.jelliesInPack >= GameConfig.NEEDED_JELLIES_IN_PACK) return;

		GameState.jelliesInPack++;
		// After the guard above, this clamp only ensures the count never exceeds the pack size.
		GameState.jelliesInPack = MathUtils.clamp(GameState.jelliesInPack, 0, GameConfig.NEEDED_JELLIES_IN_PACK);
		jelliesString = GameState.jelliesInPack + " z " + GameConfig.NEEDED_JELLIES_IN_PACK;
	}

	public static void resetPackshot(){
		jelliesInPack = 0;
		jelliesMultiply++;
		multiplyString = jelliesMultiply+"x";
		jelliesString = jelliesInPack + " z " + GameConfig.NEEDED_JELLIES_IN_PACK;
	}

	public static void reset(){
		points = 0;
		jelliesInPack = 0;
		jelliesMultiply = 0;
		pointsString = "wynik: 0";
		jelliesString = "0 z 20";
		multiplyString = "0x";
	}
}
