/*
 * Flags single mode when SINGLE_MODE is set, and fails class initialization if the value is not a
 * known ident.
 */
package com.meldelin.nimm2.megaapp.conf;

public class SingleModeConfig {

	public static final boolean singleModeEnabled;

	static {
		singleModeEnabled = System.getenv("SINGLE_MODE") != null;
		if (singleModeEnabled) {
			ModuleIdent.fromIdent(System.getenv("SINGLE_MODE"));
		}
	}

}
