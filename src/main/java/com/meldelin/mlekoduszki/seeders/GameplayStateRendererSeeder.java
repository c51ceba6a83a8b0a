/*
 * Sets up the gameplay renderer: it measures the brick sprite, then builds the brick map, the
 * player and the hand, and creates the pulse effect only once while the program runs. The brick
 * width is stored in a static that later constructors read, so it has to be set first.
 */
package com.meldelin.mlekoduszki.seeders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.BricksMap;
import com.meldelin.mlekoduszki.models.BigHand;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.models.PulseEffect;
import com.meldelin.mlekoduszki.models.TopBar;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

import unnamed.SpriteFactory;
import unnamed.ValueHolder;

public class GameplayStateRendererSeeder extends ValueHolder<GameplayStateRenderer> {

	/**
	 * This is static, so a single flag is shared by every seeder instance.
	 */
	public static boolean firstRun = true;
	
	public GameplayStateRendererSeeder(GameplayStateRenderer holder) {
		super(holder);
	}

	@Override
	public void seed() {
		value.topBar=new TopBar();
		// This is static and shared; the coin classes read it too, so it must be assigned before
		// any coin is built.
		BricksMap.brickWidth = SpriteFactory.createSprite(MlekoduszkiAssets.textureMapAtlas, "game_brick").getWidth();
		// The map origin sits two cells up: with brickWidth 100, that is y 175.46.
		value.bricksMap = new BricksMap(new Vector2(0, BricksMap.brickWidth*0.8773f*2), value.camera);

		// The player starts maxLives-1 cells from the left, on the map's origin row.
		value.ghostPlayer = new GhostPlayer(value, (GhostPlayer.maxLives-1)*(BricksMap.brickWidth*0.8773f), value.bricksMap.origin.y);
		value.ghostPlayer.updateHitbox();
		value.bigHand = new BigHand();

		// only created on the first seeding
		if(firstRun) value.pulseEffect = new PulseEffect(value.ghostPlayer.sprite.getX()+ Gdx.graphics.getWidth()*0.4f, value.ghostPlayer.sprite.getY());
	
		// Later seed calls leave value.pulseEffect as it was.
		firstRun= false;
	}
}
