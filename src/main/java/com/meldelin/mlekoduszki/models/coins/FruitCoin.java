/*
 * Builds a collectable coin that shows one of five looping fruit animations, chosen by FruitType.
 * The constructor picks a frame-name prefix, loads 30 numbered frames from the shared texture
 * atlas, sizes the sprite, places it inside a brick-wide cell, starts the loop and computes a
 * hitbox. After that, update advances the frames, draw renders them, and getBounds returns the box
 * built by the last updateBounds call. update does not rebuild that box, so anything that moves
 * the sprite must call updateBounds again.
 */
package com.meldelin.mlekoduszki.models.coins;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.BricksMap;
import com.meldelin.mlekoduszki.models.Coin;

import unnamed.AnimatedSprite;

public class FruitCoin extends Coin{
	
	public enum FruitType {
		APPLE,
		ORANGE,
		CHERRIES,
		LEMON,
		PEACH;
		private static final FruitType[] VALUES = values();
	    private static final int SIZE = VALUES.length;
	 
	    /**
	     * MathUtils.random(int) includes both ends, so the index runs from 0 to SIZE-1 and any of
	     * the five values can be returned.
	     */
	    public static FruitType getRandom() {
	        return VALUES[MathUtils.random(SIZE - 1)];
	    }
	}

	/**
	 * At 1/22 s per frame, the 30-frame loop lasts about 1.36 s; the value is read by every
	 * FruitCoin built after it is set.
	 */
	public static float frameDuration = 1/22f;

	public AnimatedSprite animation;
	protected FruitType fruitType;
	protected Rectangle animationBounds;

	/**
	 * The coin kind is always FRUIT; which fruit it is lives in fruitType. A null fruitType throws
	 * NullPointerException at the switch.
	 */
	public FruitCoin(FruitType fruitType, float x, float y) {
		type = CoinType.FRUIT;
		this.fruitType = fruitType;

		// This is the width of one map cell: with brickWidth 100 it is 87.73, and the sprite is
		// centred horizontally within it.
		float txWidth = BricksMap.brickWidth*0.8773f;

		com.badlogic.gdx.utils.Array animationFrames = new com.badlogic.gdx.utils.Array();

		int startFrame = 1;
		int endFrame = 30;
		String name = "";
		switch (fruitType){
			case APPLE: name = "apple_anim00"; break;
			case ORANGE: name = "orange_anim00"; break;
			case CHERRIES: name = "cherries_anim00"; break;
			case LEMON: name = "lemon_anim00"; break;
			case PEACH: name = "peach_anim00"; break;
		}
		for (int i = startFrame; i <= endFrame; i++) {

			// frame names are numbered with two digits
			String leadingZero = i + "";
			if (i < 10) {
				leadingZero = "0" + leadingZero;
			}
			// The two-digit number is appended to the prefix, so frame 7 of an apple is looked up
			// as "apple_anim0007". If frame 01 is missing from the atlas, first() holds null and
			// the size lookup below throws.
			animationFrames.add(MlekoduszkiAssets.textureMapAtlas.findRegion(name+leadingZero));
		}
		animation = new AnimatedSprite(new Animation(frameDuration, animationFrames));

		// The size comes from the first frame's pixel size times resourceScale, and every frame is
		// drawn at that size.
		animation.setSize(((TextureRegion) animationFrames.first()).getRegionWidth()* MlekoduszkiAssets.resourceScale, ((TextureRegion) animationFrames.first()).getRegionHeight()* MlekoduszkiAssets.resourceScale);
		animation.setX(x+(txWidth-animation.getWidth())*0.5f);
		// The lift is 28% of the cell width, not of the sprite height.
		animation.setY(y+ txWidth*0.28f);
		animation.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
		animation.play();
		updateBounds();
	}

	@Override
	public void draw(Batch batch) {
		animation.draw(batch);
	}

	@Override
	public Rectangle getBounds() {
		return animationBounds;
	}
	
	@Override
	public float getY() {
		return animation.getY();
	}

	@Override
	public void update(float delta) {
		animation.advance(delta);
	}

	@Override
	protected void updateBounds() {
		// hitbox is 40% of the sprite size, centred on the sprite
		animationBounds = new Rectangle(animation.getX(),animation.getY(), animation.getWidth()* 0.4f, animation.getHeight()* 0.4f);
		// For example, a 100x80 sprite at (10,20) gives a 40x32 box moved to (40,44). Each call
		// makes a new Rectangle, so a result taken earlier from getBounds keeps the old box.
		animationBounds.x = animation.getX()+(animation.getWidth()- animationBounds.width)* 0.5f;
		animationBounds.y = animation.getY()+(animation.getHeight()- animationBounds.height)* 0.5f;
	}

	
}
