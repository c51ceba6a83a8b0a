package com.meldelin.mlekoduszki.seeders;

import com.badlogic.gdx.d;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.states.MainMenuStateRenderer;

import unnamed.CameraUtils;
import unnamed.ScaleUtils;
import unnamed.SpriteFactory;
import unnamed.ValueHolder;

public class MainMenuStateRendererSeeder extends ValueHolder<MainMenuStateRenderer> {

	public MainMenuStateRendererSeeder(MainMenuStateRenderer holder) {
		super(holder);
	}

	@Override
	public void seed() {
		value.menuBackground = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesBgAtlas, "splash_background");
		d.a.b("MainMenu", "normalny rozmiar bg: "+value.menuBackground.L()+"/"+value.menuBackground.E());
		// The returned scale is kept and applied to splash_moon, so the moon matches the
		// background.
		float bgScale = CameraUtils.fitViewportToScreen(value.menuBackground);
		d.a.b("MainMenu", "bg ratio: "+bgScale);
		d.a.b("MainMenu", "bg scaled: "+value.menuBackground.L()+"/"+value.menuBackground.E());
		// shift the background left by a part of the width difference to the screen
		float leftOffset = d.b.c()<value.menuBackground.L()?(d.b.c()-value.menuBackground.L())*0.17f:(d.b.c()>value.menuBackground.L()?(value.menuBackground.L()-d.b.c())*0.17f:0);
		value.menuBackground.b(leftOffset, (d.b.a() - value.menuBackground.E()) * 0.5f);

		value.menuClouds = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesBgAtlas, "splash_moon");
		value.menuClouds.d(value.menuClouds.t()*bgScale, value.menuClouds.s()*bgScale);
		value.menuClouds.b(d.b.c()- value.menuClouds.L()*0.9f, (d.b.a()- value.menuClouds.E()));
		
		value.menuLogo = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_logo_nimm2", MlekoduszkiAssets.getResourceScale()*0.6f);
		value.menuLogo.b(ScaleUtils.scaleX(1)-value.menuLogo.L(), ScaleUtils.scaleY(1)-value.menuLogo.E()-ScaleUtils.scaleY(0.01f));
		
		value.menuBricks = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_app_logo");
		value.menuBricks.i(d.b.a()*0.6f - value.menuBricks.E()*0.5f);
		// The vertical position is set first; then the sprite is centred and nudged relative to
		// that centred spot.
		CameraUtils.centerHorizontally(value.menuBricks);
		value.menuBricks.h(value.menuBricks.M()-value.menuBricks.L()*0.03f);

		value.menuGhost = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_btn_play");
		// menuGhost is placed from menuBricks, and it in turn anchors menuFrame, menuPlayer and
		// both small buttons.
		value.menuGhost.i(value.menuBricks.N() - value.menuGhost.E()+value.menuBricks.E()*0.05f);
		CameraUtils.centerHorizontally(value.menuGhost);

		value.menuButtons = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_ghost1", MlekoduszkiAssets.getResourceScale()*0.9f);
		value.menuOverlay = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_ghost2", MlekoduszkiAssets.getResourceScale()*0.9f);
		value.menuFrame = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_ghost3", MlekoduszkiAssets.getResourceScale()*0.8f);
		value.menuButtons.b(true, false);
		value.menuOverlay.b(true, false);
		value.menuButtons.b(ScaleUtils.scaleX(0.15f) - value.menuButtons.L()*0.5f, ScaleUtils.scaleY(0.69f));
		value.menuOverlay.b(ScaleUtils.scaleX(0.85f) - value.menuOverlay.L()*0.5f, value.menuBricks.N()+value.menuBricks.E()*0.32f);
		value.menuFrame.b(ScaleUtils.scaleX(0.82f)- value.menuFrame.L()*0.5f, value.menuGhost.N()-value.menuGhost.E()*0.1f);

		// This uses the same packshot asset and 0.55 factor as gameOverOverlay.
		value.menuPlayer = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_packshot", MlekoduszkiAssets.getResourceScale()*0.55f);
		value.menuPlayer.b(ScaleUtils.scaleX(0.17f) - value.menuPlayer.L()*0.5f, value.menuGhost.N()-value.menuGhost.E()*0.05f);

		value.menuHand = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "splash_btn_rules", MlekoduszkiAssets.getResourceScale()*0.8f);
		// The sound sprite is chosen once, on each seed call, from the current sound setting.
		if(GameData.isSoundOn()) value.menuStars = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "splash_btn_sound", MlekoduszkiAssets.getResourceScale()*0.8f);
		else value.menuStars = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "splash_btn_sound_off", MlekoduszkiAssets.getResourceScale()*0.8f);
		
		value.menuStars.d(value.menuStars.L()*0.8f, value.menuStars.E()*0.8f);
		value.menuHand.d(value.menuHand.L()*0.8f, value.menuHand.E()*0.8f);
		
		// This reads menuStars, so both sprites are created and resized before either is placed.
		value.menuHand.b((d.b.c()-(value.menuHand.L()+value.menuStars.L()+value.menuHand.L()*0.2f))*0.5f, value.menuGhost.N()-value.menuHand.E()*1.03f);
		// The sound button is placed from menuHand's final position, with the same 0.2 gap factor
		// used for the row width.
		value.menuStars.b(value.menuHand.M()+value.menuStars.L()+value.menuHand.L()*0.2f, value.menuHand.N()-value.menuStars.E()*0.03f);
	}
}
