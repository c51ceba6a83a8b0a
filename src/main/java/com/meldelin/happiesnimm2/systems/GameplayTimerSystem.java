/*
 * A 90-second countdown kept in static fields so other code can read and extend it. Each second of
 * accumulated delta decrements secondsLeft and refreshes the minutes and seconds used for display.
 * When the count drops below zero, the system shows game over and disables itself. At 10 seconds
 * or less it turns on the HUD board animation and loops the times-up sound, and it undoes both if
 * addTime pushes the count back above 10.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.components.HudBoardComponent;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;

import unnamed.GameOverLauncher;
import unnamed.GameplaySystem;

public class GameplayTimerSystem extends BaseSystem implements GameplaySystem {
	private float elapsedTime;
	private EntitySubscription hudBoardSub;
	private RenderSystem renderSystem;

	/**
	 * Static and reset to 90 by the constructor, so creating a new instance restarts the shared
	 * countdown.
	 */
	public static int secondsLeft;
	public static int minutes;
	public static int seconds;
	
	public GameplayTimerSystem(RenderSystem renderSystem) {
		this.renderSystem = renderSystem;
		secondsLeft = 90;
		updateMinutesAndSeconds();
	}

	public static void addTime(int time) {
		// The result is clamped to the range 0 to 90; for example, 85 + 10 gives 90, and 5 - 10
		// gives 0.
		secondsLeft = MathUtils.clamp(secondsLeft + time, 0, 90);
		
		updateMinutesAndSeconds();
	}

	protected static void updateMinutesAndSeconds() {
		// For example, 75 seconds gives minutes = 1 and seconds = 15; the ceil works on a whole
		// number, so it does not change the value.
		minutes = MathUtils.floor(secondsLeft / 60f);
		seconds = MathUtils.ceil((float) (secondsLeft - minutes * 60));
	}

	@Override
	protected void dispose() {
		super.dispose();
		// Stops the looping warning sound so it does not outlive the system.
		HappiesAssets.SoundAssets.timesUpSound.stop();
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		
		hudBoardSub = world.getAspectSubscriptionManager().get(Aspect.all(HudBoardComponent.class));
	}
	
	@Override
	protected void processSystem() {
		elapsedTime+=world.delta;
	
		if(elapsedTime>=1) {
			// Resetting to 0 rather than subtracting 1 drops the extra time, so each tick takes at
			// least one full second of delta.
			elapsedTime = 0;
			
			secondsLeft--;
			
			// Game over fires on the tick after the count reaches 0, so 0:00 shows for one second
			// first.
			if(secondsLeft<0) {
				GameOverLauncher.showGameOver();
				setEnabled(false);
				return;
			}
			
			updateMinutesAndSeconds();
		}
		
		if(secondsLeft<=10) {
			// Update timer
			
			if(!renderSystem.getHudBoardRenderer().getAnimating()) {
				renderSystem.getHudBoardRenderer().setAnimating(true);
				HappiesAssets.SoundAssets.timesUpSound.loop(0.8f);
			}
		} else {
			if(renderSystem.getHudBoardRenderer().getAnimating()) {
				renderSystem.getHudBoardRenderer().setAnimating(false);
				HappiesAssets.SoundAssets.timesUpSound.stop();
			}
			
		}
	}

}
