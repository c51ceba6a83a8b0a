/*
 * Identifies shared interface buttons; SnakeGame.dispose passes BTN_HOME to UiScreen.show.
 */
package com.meldelin.nimm2.megaapp.ui;

public enum GeneralUI {
	BTN_HOME, BTN_SOUND
}
