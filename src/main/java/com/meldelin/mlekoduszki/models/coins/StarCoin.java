/*
 * Builds a star coin with the same steps as the fruit coin, using one fixed 30-frame animation.
 * The constructor loads the numbered frames, sizes the sprite, centres it in a brick-wide cell,
 * loops it and builds a hitbox at 40% of its size. update, draw, getY and getBounds then all work
 * on that single sprite. The constructor with no arguments lets a subclass supply its own
 * animation, and updateBounds must be called after it before getBounds is used.
 */
package com.meldelin.mlekoduszki.models.coins;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.engine.BricksMap;
import com.meldelin.mlekoduszki.models.Coin;

import unnamed.AnimatedSprite;

public class StarCoin extends Coin{

	public static float frameDuration = 1/22f;

	public AnimatedSprite animation;
	protected Rectangle animationBounds;

	public StarCoin(float x, float y) {
		type = CoinType.STAR;
		
		float txWidth = BricksMap.brickWidth*0.8773f;

		com.badlogic.gdx.utils.Array animationFrames = new com.badlogic.gdx.utils.Array();

		int startFrame = 1;
		int endFrame = 30;

		for (int i = startFrame; i <= endFrame; i++) {
			// The frame numbers 01 to 30 are appended to this prefix.
			String name = "gwiazdka_anim00";

			// frame names are numbered with two digits
			String leadingZero = i + "";
			if (i < 10) {
				leadingZero = "0" + leadingZero;
			}
			animationFrames.add(MlekoduszkiAssets.textureMapAtlas.findRegion(name+leadingZero));
		}
		animation = new AnimatedSprite(new Animation(frameDuration, animationFrames));
		// The frame is cast to AtlasRegion, which is the type findRegion returns; the sprite is
		// sized from frame 01 times resourceScale.
		animation.setSize(((TextureAtlas.AtlasRegion) animationFrames.first()).getRegionWidth()* MlekoduszkiAssets.resourceScale, ((TextureAtlas.AtlasRegion) animationFrames.first()).getRegionHeight()* MlekoduszkiAssets.resourceScale);
		animation.setX(x+(txWidth-animation.getWidth())*0.5f);
		// Unlike the fruit coin, the lift here is 26% of the sprite's own height.
		animation.setY(y+animation.getHeight()*0.26f);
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
		// This returns the sprite's y, which already includes the lift, not the y passed to the
		// constructor.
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
		// The centring matches the fruit coin: each offset is half of the 60% left over in that
		// dimension.
		animationBounds.x = animation.getX()+(animation.getWidth()- animationBounds.width)* 0.5f;
		animationBounds.y = animation.getY()+(animation.getHeight()- animationBounds.height)* 0.5f;
	}

	/**
	 * This leaves animation and animationBounds unset. It exists so WhirlCoin can build its own animation
	 * and then call updateBounds.
	 */
	public StarCoin() {}
}
