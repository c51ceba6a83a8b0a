/*
 * Switches the application to GameplayState. The click sound plays only when the action was built
 * with resetBoard true.
 */
package com.meldelin.wiezanimm2.actions;

import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.App;

public class ReturnToGameplayAction implements Runnable {
	private boolean resetBoard;
	
	@Override
	public void run() {
		if (resetBoard)
			GameAssets.Sounds.clickSound.play();
		
		App.getInstance().getStateManager().setState(GameplayState.class);
	}
	
	public ReturnToGameplayAction() {
		this(false);
	}
	
	public ReturnToGameplayAction(boolean resetBoard) {
		this.resetBoard = resetBoard;
	}
}
