/*
 * Starts the desktop build: a portrait 540 by 810 window titled Nimm2 runs the MegaApp host. When
 * single mode is on, ModuleFactory instead creates the module named by the SINGLE_MODE environment
 * variable, and that module runs on its own.
 */
package com.meldelin.nimm2.megaapp;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.conf.SingleModeConfig;

import unnamed.ModuleFactory;

/**
 * Opens a window on the host. With SINGLE_MODE=<ident> the one game is started on its own.
 */
public class DesktopLauncher {

	public static void main(String[] args) throws Exception {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Nimm2");
		config.setWindowedMode(540, 810);
		ApplicationListener listener = new MegaApp();
		if (SingleModeConfig.singleModeEnabled) {
			ModuleIdent ident = ModuleIdent.fromIdent(System.getenv("SINGLE_MODE"));
			// Landscape modules swap the window size to 810 by 540.
			if (ident.isLandscape()) config.setWindowedMode(810, 540);
			listener = new ModuleFactory().create(ident);
		}
		new Lwjgl3Application(listener, config);
	}
}
