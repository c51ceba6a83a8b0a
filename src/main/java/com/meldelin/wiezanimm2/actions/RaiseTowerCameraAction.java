/*
 * After a 0.75 s delay, spawns the next tower jelly and points the rising-tower camera at the body
 * whose id the model's peek returns. Before that, it sets the static factory density and
 * stiffness, which apply to every later jelly.
 */
package com.meldelin.wiezanimm2.actions;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.factories.JellyFactory;
import com.meldelin.wiezanimm2.states.GameplayState;
import com.meldelin.wiezanimm2.systems.TowerRisingCameraPositionSystem;

import my.altenor.App;

import unnamed.JellySwingManager;

public class RaiseTowerCameraAction implements Runnable {
	@Wire
	private ComponentMappers world;
	
	@Wire
	private JellySwingManager tower;

	@Override
	public void run() {
		JellyFactory.density = 0.2f;
		JellyFactory.stiffness = 30f;
		
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				tower.spawnJelly();
				
				// The cast requires the current state to be a GameplayState when the timer fires.
				GameplayState game = (GameplayState) App.getInstance().getStateManager().getCurrentState();
				game.getWorld().getSystem(TowerRisingCameraPositionSystem.class).moveCamera(
						world.physicBodies.get(game.model.values.peek()).body.getPosition()
				);
			}
		}, 0.15f * 5f);
		
	}
}
