package com.meldelin.mlekoduszki.seeders;

import com.badlogic.gdx.d;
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
		CameraUtils.fitViewportToScreen(value.gameOverBackground);
		// shift the background left by a part of the width difference to the screen
		float leftOffset = (d.b.c()<value.gameOverBackground.L()?d.b.c()-value.gameOverBackground.L():value.gameOverBackground.L()-d.b.c())*0.17f;
		value.gameOverBackground.b(leftOffset, (d.b.a() - value.gameOverBackground.E()) * 0.5f);

		value.gameOverLogo = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_logo_nimm2", MlekoduszkiAssets.getResourceScale()*0.6f);
		value.gameOverLogo.b(ScaleUtils.scaleX(0.03f), ScaleUtils.scaleY(1)-value.gameOverLogo.E()-ScaleUtils.scaleY(0.01f));

		value.gameOverFrame = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_app_logo");
		CameraUtils.centerHorizontally(value.gameOverFrame);
		// The nudge is computed from the position left by centerHorizontally, so it has to come
		// after that call.
		value.gameOverFrame.h(value.gameOverFrame.M()-value.gameOverFrame.L()*0.03f);

		value.gameOverOverlay = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_packshot", MlekoduszkiAssets.getResourceScale()*0.55f);
		value.gameOverOverlay.b(ScaleUtils.scaleX(0.02f), ScaleUtils.scaleY(0.01f));

		value.gameOverBricks = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_scoreboard");
		CameraUtils.centerHorizontally(value.gameOverBricks);
		// gameOverBricks has to be placed before gameOverFrame, gameOverHand, gameOverButtons and
		// gameOverScore, since all of them are positioned from it.
		value.gameOverBricks.i(d.b.a()* 0.5f - value.gameOverBricks.E()*1.1f);
		value.gameOverFrame.i(value.gameOverBricks.N()+value.gameOverBricks.E()-value.gameOverFrame.E()*0.02f);

		value.gameOverHand = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "gameover_btn_restart");
		value.gameOverStars = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "gameover_btn_restart_addon");
		value.gameOverGhost = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "gameover_btn_home");

		// This line reads gameOverGhost, so all three button sprites are created before either
		// button is placed.
		value.gameOverHand.b((d.b.c()-(value.gameOverHand.L()+value.gameOverGhost.L()+value.gameOverHand.L()*0.05f))*0.5f, value.gameOverBricks.N()-value.gameOverHand.E()*1.2f);
		// The home button is placed from the restart button's final position and shares its row.
		value.gameOverGhost.b(value.gameOverHand.M()+value.gameOverGhost.L()+value.gameOverHand.L()*0.04f, value.gameOverHand.N());

		value.gameOverPlayer = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_ghost1");
		value.gameOverButtons = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_ghost2");
		value.gameOverScore = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_ghost3");
		// This depends on gameOverFrame's vertical position from the line above the button block.
		value.gameOverPlayer.b(ScaleUtils.scaleX(0.5f), value.gameOverFrame.N()+value.gameOverFrame.E()*0.45f);
		value.gameOverButtons.b(0, value.gameOverBricks.N()-value.gameOverButtons.E()*0.45f);
		value.gameOverScore.b(value.gameOverBricks.M()+value.gameOverBricks.L()*0.9f, value.gameOverBricks.N()-value.gameOverScore.E()*0.9f);
	}
}
