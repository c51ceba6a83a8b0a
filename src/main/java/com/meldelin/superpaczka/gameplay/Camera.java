/*
 * Pairs an orthographic camera for the game scene with one for the HUD. Each camera has a
 * LimitedFitViewport sized to GameWorld.virtual. On resize both viewports are refit to the current
 * screen, and the main viewport's resulting world size is copied into GameWorld.real.
 */
package com.meldelin.superpaczka.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import unnamed.LimitedFitViewport;
import unnamed.Resizable;

public class Camera implements Resizable{
	final public OrthographicCamera main =  new OrthographicCamera();
	final public OrthographicCamera hud = new OrthographicCamera();
	final public LimitedFitViewport viewportMain;
	final public LimitedFitViewport viewportHud;
	public Camera(){
		viewportMain = new LimitedFitViewport(GameWorld.virtual.width,GameWorld.virtual.height,main);
		viewportHud  = new LimitedFitViewport(GameWorld.virtual.width,GameWorld.virtual.height,hud);
	}

	private void updateViewport(final LimitedFitViewport viewport,final boolean center) {
		viewport.setWorldWidth(GameWorld.virtual.width);
		viewport.setWorldHeight(GameWorld.virtual.height);
		// Uses the current Gdx.graphics size, not the width and height passed to resize.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), center);
	}

	@Override
	public void resize(int width,int height) {
		updateViewport(viewportMain,true);
		updateViewport(viewportHud,true);
		// GameWorld.real receives whatever world size the main viewport holds after its update.
		GameWorld.real.set(viewportMain.getWorldWidth(), viewportMain.getWorldHeight());
	}
}
