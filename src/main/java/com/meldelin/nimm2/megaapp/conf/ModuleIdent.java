/*
 * Maps each module to a string ident and derives per-module settings from it: lookup from an ident
 * string, the list of game modules, screen orientation and resource paths under games/<ident>/.
 * Each constant also creates one FileHandleResolver for its own module on first request and
 * returns that same resolver afterwards.
 */
package com.meldelin.nimm2.megaapp.conf;

import com.meldelin.nimm2.megaapp.natives.OrientationChanger;

import java.util.stream.Stream;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import unnamed.ModuleResourceLoader;

public enum ModuleIdent {

	SUPER_PACZKA("super-paczka-nimm2"),
	HAPPIES("happies-nimm2"),
	MLEKODUSZKI("mlekoduszki-nimm2"),
	HEROES("heroes-nimm2"),
	SNAKE("snake-nimm2"),
	WIEZA("wieza-nimm2"),
	BOOMKI("boomki-nimm2"),
	MAP("map"),
	NOOP("noop");

	private String ident;

	private FileHandleResolver fileHandleResolver;

	ModuleIdent(String ident) {
		this.ident = ident;
	}

	public static ModuleIdent fromIdent(String ident) {
		// Scans all constants for an exact, case-sensitive match; an unknown or null ident throws
		// IllegalArgumentException.
		return Stream.of(ModuleIdent.values()).filter(i -> i.ident.equals(ident)).findFirst().orElseThrow(IllegalArgumentException::new);
	}

	public static ModuleIdent[] games() {
		// These are the same seven constants for which isGame returns true, in declaration order.
		// A new array is built on each call.
		return new ModuleIdent[] { SUPER_PACZKA, HAPPIES, MLEKODUSZKI, HEROES, SNAKE, WIEZA, BOOMKI };
	}

	public FileHandleResolver fileHandleResolver() {
		if (fileHandleResolver == null) {
			fileHandleResolver = new ModuleResourceLoader(this);
		}
		return fileHandleResolver;
	}

	public String getIdent() {
		return ident;
	}

	public OrientationChanger.Orientation getOrientation() {
		return isLandscape() ? OrientationChanger.Orientation.LANDSCAPE : OrientationChanger.Orientation.PORTRAIT;
	}

	public boolean isGame() {
		return this != MAP && this != NOOP;
	}

	public boolean isLandscape() {
		// HEROES, HAPPIES and SUPER_PACZKA are landscape; every other constant, MAP and NOOP
		// included, is portrait.
		switch (this) {
			case HEROES:
			case HAPPIES:
			case SUPER_PACZKA:
				return true;
			default:
				return false;
		}
	}

	public String resource(String path) {
		// Only one leading slash is removed: resource("/img/a.png") on SNAKE gives
		// games/snake-nimm2/img/a.png, while "//a" keeps one slash.
		return "games/" + ident + "/" + path.replaceFirst("^/", "");
	}

}
