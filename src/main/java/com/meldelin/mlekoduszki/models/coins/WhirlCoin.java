/*
 * Builds a whirl coin that reuses all of StarCoin's drawing, updating and hitbox code and only
 * swaps in its own 18-frame animation. It calls the empty StarCoin constructor, fills the
 * inherited animation field itself and finishes by building the bounds.
 */
package com.meldelin.mlekoduszki.models.coins;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.BricksMap;

import unnamed.AnimatedSprite;

public class WhirlCoin extends StarCoin{

	/**
	 * 18 frames at 1/12 s make a 1.5 s loop, slower per frame than the star's 1/22 s.
	 */
	public static float whirlFrameDuration = 1/12f;
	
	public WhirlCoin(float x, float y) {
		// The empty constructor keeps StarCoin from loading star frames that this constructor
		// would replace.
		super();
		type = CoinType.WHIRL;
		
		float txWidth = BricksMap.brickWidth*0.8773f;
		
		com.badlogic.gdx.utils.Array animationFrames = new com.badlogic.gdx.utils.Array();
		
		int startFrame = 1;
		int endFrame = 18;
		
		for (int i = startFrame; i <= endFrame; i++) {
			String name = "wir_animation00";

			// frame names are numbered with two digits
			String leadingZero = i + "";
			if (i < 10) {
				leadingZero = "0" + leadingZero;
			}
			animationFrames.add(MlekoduszkiAssets.textureMapAtlas.findRegion(name+leadingZero));
		}
		animation = new AnimatedSprite(new Animation(whirlFrameDuration, animationFrames));
		animation.setSize(((TextureAtlas.AtlasRegion) animationFrames.first()).getRegionWidth()* MlekoduszkiAssets.resourceScale, ((TextureAtlas.AtlasRegion) animationFrames.first()).getRegionHeight()* MlekoduszkiAssets.resourceScale);
		animation.setX(x+(txWidth-animation.getWidth())*0.5f);
		// The lift is 24% of the whirl sprite's own height.
		animation.setY(y+animation.getHeight()*0.24f);
		animation.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
		animation.play();
		// This fills animationBounds through StarCoin.updateBounds, which is what getBounds returns.
		updateBounds();
	}
	
}
