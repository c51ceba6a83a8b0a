/*
 * Flips the global sound flag and swaps the sound icon on a texture component or a sprite. It then
 * either stops all sounds and logs sound-off, or restarts the looping music and logs sound-on.
 */
package com.meldelin.wiezanimm2.actions;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.wiezanimm2.AnalyticsEvents;
import com.meldelin.wiezanimm2.GameAssets;

import my.altenor.SoundManager;
import my.altenor.artemis.components.TextureComponent;

import unnamed.MusicManager;

public class ToggleSoundAction implements Runnable {
	private Sprite soundButton;
	private TextureComponent soundComponent;

	public ToggleSoundAction(Sprite soundButton) {
		this.soundButton = soundButton;
	}

	@Override
	public void run() {
		SoundManager.setSoundOn(!SoundManager.isSoundOn());

		String soundOnIcon;
		// The large on-icon is picked whenever a sprite was given, even if the component branch
		// below uses it.
		if (soundButton != null)
			soundOnIcon = "btn_soundon_large";
		else
			soundOnIcon = "btn_soundon";

		// A non-null component takes precedence, so the sprite is only updated when no component
		// is set.
		if (soundComponent != null) {
			String icon = !SoundManager.isSoundOn() ? "btn_soundoff" : soundOnIcon;
			soundComponent.region = GameAssets.menuAtlas.findRegion(icon);
		} else if (soundButton != null) {
			String icon = !SoundManager.isSoundOn() ? "btn_soundoff_large" : soundOnIcon;
			soundButton.setRegion(GameAssets.menuAtlas.findRegion(icon));
		}

		// The flag is read after the flip, so this branches on the new state.
		if (!SoundManager.isSoundOn()) {
			GameAssets.Sounds.stopAll();
			AnalyticsEvents.logSoundOff();
		} else {
			MusicManager.playLoop(ModuleIdent.WIEZA);
			AnalyticsEvents.logSoundOn();
		}
	}
}
