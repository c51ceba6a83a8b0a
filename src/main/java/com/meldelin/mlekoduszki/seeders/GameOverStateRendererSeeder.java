/*
 * Fills a GameOverStateRenderer with its sprites and lays them out against the screen size and
 * against each other. seed creates each sprite from an atlas and then positions it, and several
 * positions read sprites placed earlier: the frame is stacked on the scoreboard, the buttons sit
 * below it, and the ghost figures are placed relative to both. The order of statements therefore
 * matters, because a sprite read before it is created or placed leaves the field unset or gives a
 * wrong position.
 */
package com.meldelin.mlekoduszki.seeders;

import com.badlogic.gdx.Gdx;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.states.GameOverStateRenderer;

import unnamed.CameraUtils;
import unnamed.ScaleUtils;
import unnamed.SpriteFactory;
import unnamed.ValueHolder;

public class GameOverStateRendererSeeder extends ValueHolder<GameOverStateRenderer> {

	public GameOverStateRendererSeeder(GameOverStateRenderer holder) {
		super(holder);
	}

	@Override
	public void seed() {
		value.gameOverBackground = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesBgAtlas, "gameover_background");
		CameraUtils.fitToScreen(value.gameOverBackground);
		// shift the background left by a part of the width difference to the screen
		float leftOffset = (Gdx.graphics.getWidth()<value.gameOverBackground.getWidth()?Gdx.graphics.getWidth()-value.gameOverBackground.getWidth():value.gameOverBackground.getWidth()-Gdx.graphics.getWidth())*0.17f;
		value.gameOverBackground.setPosition(leftOffset, (Gdx.graphics.getHeight() - value.gameOverBackground.getHeight()) * 0.5f);

		value.gameOverLogo = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_logo_nimm2", MlekoduszkiAssets.getResourceScale()*0.6f);
		value.gameOverLogo.setPosition(ScaleUtils.scaleX(0.03f), ScaleUtils.scaleY(1)-value.gameOverLogo.getHeight()-ScaleUtils.scaleY(0.01f));

		value.gameOverFrame = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_app_logo");
		CameraUtils.centerHorizontally(value.gameOverFrame);
		// This runs after centring, so it moves the centred frame left by 3% of its width.
		value.gameOverFrame.setX(value.gameOverFrame.getX()-value.gameOverFrame.getWidth()*0.03f);

		value.gameOverOverlay = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_packshot", MlekoduszkiAssets.getResourceScale()*0.55f);
		value.gameOverOverlay.setPosition(ScaleUtils.scaleX(0.02f), ScaleUtils.scaleY(0.01f));

		value.gameOverBricks = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_scoreboard");
		CameraUtils.centerHorizontally(value.gameOverBricks);
		// This puts the scoreboard's top 10% of its height below the vertical middle of the
		// screen.
		value.gameOverBricks.setY(Gdx.graphics.getHeight()* 0.5f - value.gameOverBricks.getHeight()*1.1f);
		// The frame's Y waits until the scoreboard is placed; the bottom of the frame overlaps the
		// top of the scoreboard by 2% of the frame's height.
		value.gameOverFrame.setY(value.gameOverBricks.getY()+value.gameOverBricks.getHeight()-value.gameOverFrame.getHeight()*0.02f);

		value.gameOverHand = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "gameover_btn_restart");
		value.gameOverStars = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "gameover_btn_restart_addon");
		value.gameOverGhost = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "gameover_btn_home");

		// The restart and home sprites form one row, centred as a group with a gap of 5% of the
		// restart width. With widths 200 and 180 on a 1000-wide screen, restart lands at x 305 and
		// home at 515. The row sits 1.2 restart heights below the scoreboard.
		value.gameOverHand.setPosition((Gdx.graphics.getWidth()-(value.gameOverHand.getWidth()+value.gameOverGhost.getWidth()+value.gameOverHand.getWidth()*0.05f))*0.5f, value.gameOverBricks.getY()-value.gameOverHand.getHeight()*1.2f);
		value.gameOverGhost.setPosition(value.gameOverHand.getX()+value.gameOverHand.getWidth()+value.gameOverHand.getWidth()*0.05f, value.gameOverHand.getY());

		value.gameOverPlayer = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_ghost1");
		value.gameOverButtons = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_ghost2");
		value.gameOverScore = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_ghost3");
		// The ghost figures are placed last, because their positions read the frame and scoreboard
		// coordinates set above.
		value.gameOverPlayer.setPosition(ScaleUtils.scaleX(0.5f), value.gameOverFrame.getY()+value.gameOverFrame.getHeight()*0.45f);
		value.gameOverButtons.setPosition(0, value.gameOverBricks.getY()-value.gameOverButtons.getHeight()*0.45f);
		// This starts 90% of the way across the scoreboard and hangs 90% of its own height below
		// the scoreboard's bottom.
		value.gameOverScore.setPosition(value.gameOverBricks.getX()+value.gameOverBricks.getWidth()*0.9f, value.gameOverBricks.getY()-value.gameOverScore.getHeight()*0.9f);
	}
}
