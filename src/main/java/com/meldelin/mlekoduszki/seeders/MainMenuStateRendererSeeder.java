/*
 * Fills a MainMenuStateRenderer with its sprites and places them. The background is fitted to the
 * screen first, and the scale this returns is reused for the moon sprite. menuBricks is placed
 * next, and the play button, side figures and bottom buttons are positioned from it, so the order
 * of statements matters. The sound button picks its region from GameData.isSoundOn when seed runs,
 * so a later change to that setting shows only after another seed.
 */
package com.meldelin.mlekoduszki.seeders;

import com.badlogic.gdx.Gdx;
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
		Gdx.app.log("MainMenu", "normalny rozmiar bg: "+value.menuBackground.getWidth()+"/"+value.menuBackground.getHeight());
		// The returned ratio is kept so that the moon below scales by the same amount as the
		// background.
		float bgScale = CameraUtils.fitToScreen(value.menuBackground);
		Gdx.app.log("MainMenu", "bg ratio: "+bgScale);
		Gdx.app.log("MainMenu", "bg scaled: "+value.menuBackground.getWidth()+"/"+value.menuBackground.getHeight());
		// shift the background left by a part of the width difference to the screen
		float leftOffset = Gdx.graphics.getWidth()<value.menuBackground.getWidth()?(Gdx.graphics.getWidth()-value.menuBackground.getWidth())*0.17f:(Gdx.graphics.getWidth()>value.menuBackground.getWidth()?(value.menuBackground.getWidth()-Gdx.graphics.getWidth())*0.17f:0);
		value.menuBackground.setPosition(leftOffset, (Gdx.graphics.getHeight() - value.menuBackground.getHeight()) * 0.5f);

		value.menuClouds = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesBgAtlas, "splash_moon");
		// The moon is sized from its raw region times bgScale, so it stays in proportion to the
		// background.
		value.menuClouds.setSize(value.menuClouds.getRegionWidth()*bgScale, value.menuClouds.getRegionHeight()*bgScale);
		// It is aligned to the top of the screen, with 10% of its width past the right edge.
		value.menuClouds.setPosition(Gdx.graphics.getWidth()- value.menuClouds.getWidth()*0.9f, (Gdx.graphics.getHeight()- value.menuClouds.getHeight()));
		
		value.menuLogo = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_logo_nimm2", MlekoduszkiAssets.getResourceScale()*0.6f);
		// The right edge sits at ScaleUtils.scaleX(1), and the top sits 1% of the scaled height
		// below scaleY(1).
		value.menuLogo.setPosition(ScaleUtils.scaleX(1)-value.menuLogo.getWidth(), ScaleUtils.scaleY(1)-value.menuLogo.getHeight()-ScaleUtils.scaleY(0.01f));
		
		value.menuBricks = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_app_logo");
		value.menuBricks.setY(Gdx.graphics.getHeight()*0.6f - value.menuBricks.getHeight()*0.5f);
		CameraUtils.centerHorizontally(value.menuBricks);
		// This runs after centring, so menuBricks ends 3% of its width left of centre.
		value.menuBricks.setX(value.menuBricks.getX()-value.menuBricks.getWidth()*0.03f);

		value.menuGhost = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_btn_play");
		// The play button's top reaches 5% of menuBricks' height into menuBricks.
		value.menuGhost.setY(value.menuBricks.getY() - value.menuGhost.getHeight()+value.menuBricks.getHeight()*0.05f);
		CameraUtils.centerHorizontally(value.menuGhost);

		value.menuButtons = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_ghost1", MlekoduszkiAssets.getResourceScale()*0.9f);
		value.menuOverlay = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_ghost2", MlekoduszkiAssets.getResourceScale()*0.9f);
		value.menuFrame = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "splash_ghost3", MlekoduszkiAssets.getResourceScale()*0.8f);
		// The two figures are mirrored horizontally before they are placed.
		value.menuButtons.flip(true, false);
		value.menuOverlay.flip(true, false);
		value.menuButtons.setPosition(ScaleUtils.scaleX(0.15f) - value.menuButtons.getWidth()*0.5f, ScaleUtils.scaleY(0.69f));
		value.menuOverlay.setPosition(ScaleUtils.scaleX(0.85f) - value.menuOverlay.getWidth()*0.5f, value.menuBricks.getY()+value.menuBricks.getHeight()*0.32f);
		value.menuFrame.setPosition(ScaleUtils.scaleX(0.82f)- value.menuFrame.getWidth()*0.5f, value.menuGhost.getY()-value.menuGhost.getHeight()*0.1f);

		value.menuPlayer = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_packshot", MlekoduszkiAssets.getResourceScale()*0.55f);
		value.menuPlayer.setPosition(ScaleUtils.scaleX(0.17f) - value.menuPlayer.getWidth()*0.5f, value.menuGhost.getY()-value.menuGhost.getHeight()*0.05f);

		value.menuHand = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "splash_btn_rules", MlekoduszkiAssets.getResourceScale()*0.8f);
		if(GameData.isSoundOn()) value.menuStars = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "splash_btn_sound", MlekoduszkiAssets.getResourceScale()*0.8f);
		else value.menuStars = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesUpsizeAtlas, "splash_btn_sound_off", MlekoduszkiAssets.getResourceScale()*0.8f);
		
		// This is applied on top of the 0.8 creation scale, so both bottom buttons end at 0.64 of
		// the resource scale.
		value.menuStars.setSize(value.menuStars.getWidth()*0.8f, value.menuStars.getHeight()*0.8f);
		value.menuHand.setSize(value.menuHand.getWidth()*0.8f, value.menuHand.getHeight()*0.8f);
		
		// The two-button row sits 1.03 of its height below the play button and is centred with a
		// gap of 20% of the rules width. With both buttons 160 wide on a 1000 screen, rules lands
		// at x 324 and sound at 516; sound also sits 3% of its own height lower.
		value.menuHand.setPosition((Gdx.graphics.getWidth()-(value.menuHand.getWidth()+value.menuStars.getWidth()+value.menuHand.getWidth()*0.2f))*0.5f, value.menuGhost.getY()-value.menuHand.getHeight()*1.03f);
		value.menuStars.setPosition(value.menuHand.getX()+value.menuStars.getWidth()+value.menuHand.getWidth()*0.2f, value.menuHand.getY()-value.menuStars.getHeight()*0.03f);
	}
}
