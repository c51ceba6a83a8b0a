/*
 * Builds the main-menu sprites in screen pixels, sized by ScaleUtil.getViewScale() and placed
 * relative to the Gdx.graphics width and height. Each animated sprite is first laid out at its
 * resting place. That value is read back, then the sprite is moved off screen or shrunk, and a
 * tween back to the resting value is queued in tweens without being started. playIntro later
 * gathers every queued tween into one parallel timeline and starts it, so the create methods must
 * run before it. Bushes, grass, landscape, packshot and trees queue nothing.
 */
package com.meldelin.wiezanimm2.factories;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.meldelin.wiezanimm2.GameAssets;

import my.altenor.SoundManager;
import unnamed.InterpolationEquation;
import unnamed.ScaleUtil;
import unnamed.SpriteFactory2;

public class MenuFactory {

	/**
	 * Entrance tweens queued by the create methods in call order. It holds single Tween objects
	 * and also the zelka Timeline, and only playIntro reads it.
	 */
	private final Array<BaseTween> tweens = new Array<BaseTween>();

	/**
	 * The play button sprite is built only to read its size. Example on a 1000x600 screen with an
	 * info button 100 wide and a 200x100 play button: padding 30, x = 500 - 50 - 30 - 50 = 370, y
	 * = 300 - 112 = 188.
	 */
	public Sprite createInfoButton(){
		Sprite playButton = SpriteFactory2.createSprite(GameAssets.menuAtlas, "btn_play", ScaleUtil.getViewScale()*0.8f);
		Sprite sprite = SpriteFactory2.createSprite(GameAssets.menuAtlas, "btn_info", ScaleUtil.getViewScale()*0.8f);

		float padding = com.badlogic.gdx.Gdx.graphics.getWidth()*0.03f;
		float x = com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f - sprite.getWidth()*0.5f
				- padding - playButton.getWidth()*0.25f;
		float y = com.badlogic.gdx.Gdx.graphics.getHeight()*0.5f - playButton.getHeight()*1.12f;

		sprite.setPosition(x, y);
		// endX is read after setPosition(x, y) and before setX(...) moves the sprite, so the tween target is
		// the laid-out position.
		float endX = sprite.getX();

		// The sprite is parked at the right screen edge. Once playIntro starts the tween, it
		// slides back to endX over 0.7 s with easeInOutExpo after a 0.6 s delay.
		sprite.setX(com.badlogic.gdx.Gdx.graphics.getWidth());
		float duration = 0.7f;
		Tween tween = Tween.to(sprite, 4, duration).ease(TweenEquations.easeInOutExpo).target(endX)
				.delay(0.6f);
		tweens.add(tween);

		return sprite;
	}

	/**
	 * Centred on the screen; for example, a 200x100 sprite on a 1000x600 screen lands at x = 400,
	 * y = 250.
	 */
	public Sprite createPlayButton(){
		Sprite sprite = SpriteFactory2.createSprite(GameAssets.menuAtlas, "btn_play", ScaleUtil.getViewScale()*0.8f);

		float x = com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f - sprite.getWidth()*0.5f;
		float y = com.badlogic.gdx.Gdx.graphics.getHeight()*0.5f - sprite.getHeight()*0.5f;
		sprite.setPosition(x, y);

		// endAlpha must be captured before setOriginCenter() and setScale(0) change the sprite,
		// because the tween targets this value.
		float endAlpha = sprite.getScaleX();


		// With the origin at the centre, the scale tween grows the button from its middle rather
		// than from its bottom-left corner.
		sprite.setOriginCenter();
		sprite.setScale(0);
		float duration = 0.7f;
		// This 0.4 s delay starts the button 0.2 s before the side buttons, which wait 0.6 s.
		Tween tween = Tween.to(sprite, 6, duration).ease(TweenEquations.easeInOutExpo).target(endAlpha)
				.delay(0.4f);
		tweens.add(tween);

		return sprite;
	}

	/**
	 * The region name is picked from SoundManager.isSoundOn() at the moment of the call.
	 */
	public Sprite createSoundButton(){
		Sprite playButton = SpriteFactory2.createSprite(GameAssets.menuAtlas, "btn_play", ScaleUtil.getViewScale()*0.8f);
		Sprite sprite = SpriteFactory2.createSprite(GameAssets.menuAtlas, SoundManager.isSoundOn() ? "btn_soundon_large" : "btn_soundoff_large", ScaleUtil.getViewScale()*0.8f);

		// we build it only because we need to reference playButton
		float padding = com.badlogic.gdx.Gdx.graphics.getWidth()*0.03f;
		// Same layout as createInfoButton with the signs flipped on the first two offsets, plus a
		// drop of 3% of its own getHeight() on y.
		float x = com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f + sprite.getWidth()*0.5f
				+ padding - playButton.getWidth()*0.25f;
		// With the same 1000x600 screen, a sound button 100 wide and a 200x100 play button, x =
		// 500 + 50 + 30 - 50 = 530, against 370 for the info button. With a sound button 100 tall,
		// y = 188 - 3 = 185.
		float y = com.badlogic.gdx.Gdx.graphics.getHeight()*0.5f - playButton.getHeight()*1.12f;
		y -= sprite.getHeight()*0.03f;

		sprite.setPosition(x, y);
		float endX = sprite.getX();

		// Starts one getWidth() further out than the info button's start point. endX was already read, as
		// in createInfoButton.
		sprite.setX(com.badlogic.gdx.Gdx.graphics.getWidth()+sprite.getWidth());
		float duration = 0.7f;
		Tween tween = Tween.to(sprite, 4, duration).ease(TweenEquations.easeInOutExpo).target(endX)
				.delay(0.6f);
		tweens.add(tween);

		return sprite;
	}

	/**
	 * Both bushes rest on the bottom edge at y = 0. The left bush hangs a quarter of its width
	 * past the left edge, and the right bush hangs half its width past the right edge.
	 */
	public Array<Sprite> createBushes(){
		Sprite bushLeft = SpriteFactory2.createSprite(GameAssets.gameAtlas, "bush_left", ScaleUtil.getViewScale());
		Sprite bushRight = SpriteFactory2.createSprite(GameAssets.gameAtlas, "bush_right", ScaleUtil.getViewScale());

		bushLeft.setPosition(-bushLeft.getWidth()*0.25f, 0);
		bushRight.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth() - bushRight.getWidth()*0.5f, 0);

		return new Array<Sprite>(new Sprite[]{bushLeft, bushRight});
	}

	/**
	 * Centred horizontally and lowered by 15% of its own height, so that strip sits below the
	 * bottom edge.
	 */
	public Array<Sprite> createGrass(){
		Sprite grass = SpriteFactory2.createSprite(GameAssets.gameAtlas, "grass", ScaleUtil.getViewScale());

		grass.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f - grass.getWidth()*0.5f, -grass.getHeight()*0.15f);

		return new Array<Sprite>(new Sprite[]{grass});
	}

	public Array<Sprite> createLandscape(){
		Sprite landscapeLight = SpriteFactory2.createSprite(GameAssets.gameAtlas, "landscape_light", ScaleUtil.getViewScale());
		Sprite landscape = SpriteFactory2.createSprite(GameAssets.gameAtlas, "landscape", ScaleUtil.getViewScale());

		// Both y values follow the "grass" region's getRegionHeight(): factor 1 for the light layer, 0.73 for
		// the other. GameplayBackdropFactory.createLandscape uses the same factors, so change them
		// together.
		landscapeLight.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f - landscapeLight.getWidth()*0.5f, GameAssets.gameAtlas.findRegion("grass").getRegionHeight()*ScaleUtil.getViewScale() - landscapeLight.getHeight()*0.5f);
		// Each layer is centred on its target point by subtracting half its own width and half its
		// own height.
		landscape.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth()*0.5f - landscape.getWidth()*0.5f, GameAssets.gameAtlas.findRegion("grass").getRegionHeight()*0.73f*ScaleUtil.getViewScale() - landscape.getHeight()*0.5f);

		return new Array<Sprite>(new Sprite[]{landscapeLight, landscape});
	}

	public Array<Sprite> createZelkas() {
		// The column's base point is at 85% of the screen width and 15% of the screen height.
		float zelkaX = com.badlogic.gdx.Gdx.graphics.getWidth()*0.85f;
		float zelkaY = com.badlogic.gdx.Gdx.graphics.getHeight()*0.15f;

		Array<Sprite> zelkas = new Array<Sprite>();


		// One factor per sprite. With all four at 0.6, each later zelka sits 0.6 of its own getHeight()
		// above the previous one.
		float[] heights = new float[]{0.6f, 0.6f, 0.6f, 0.6f};

		Timeline timeline = Timeline.createParallel().beginParallel();

		RandomXS128 rnd = new RandomXS128();
		Tween tween;

		int index = 0, i = 0;
		Sprite zelka;
		// The loop makes four passes, i = 0 to 3. index starts equal to i and would wrap only
		// after the last pass, so regions zelka0 to zelka3 load in order and heights[index] stays
		// in range.
		while (i<=3){
			zelka = SpriteFactory2.createSprite(GameAssets.menuAtlas, "zelka"+index, ScaleUtil.getViewScale());
			zelka.setX(zelkaX - zelka.getWidth()*0.5f);
			// The first zelka stays at the base. Each later one adds its own height times the
			// factor, so 50 px sprites give y values of base, base+30, base+60 and base+90.
			if (i>0) zelkaY += zelka.getHeight()*heights[index];
			zelka.setY(zelkaY);
			zelkas.add(zelka);

			// y is the resting value. The sprite is then pushed up by Gdx.graphics.getHeight() and
			// tweened back down to it.
			float y = zelka.getY();
			zelka.setY(zelka.getY()+com.badlogic.gdx.Gdx.graphics.getHeight());

			float duration = 0.6f;
			// Delays step by 0.15 s: 0.5, 0.65, 0.8 and 0.95 s for i = 0 to 3. Each delay is
			// followed by a 0.6 s slowFast fall, so the last zelka lands 1.55 s after the intro
			// starts.
			tween = Tween.to(zelka, 5, duration)
					.target(y)
					.ease(new InterpolationEquation(com.badlogic.gdx.math.Interpolation.slowFast))
					.delay(0.5f + 0.15f*i);
			timeline.push(tween);

			if (++index>3) index = 0;
			i++;
		}

		// The timeline is built but not started; playIntro nests it inside its own parallel
		// timeline.
		timeline.end().build();
		tweens.add(timeline);

		return zelkas;
	}

	public Sprite createLogo(){
		Sprite sprite = SpriteFactory2.createSprite(GameAssets.menuAtlas, "logo_menu", ScaleUtil.getViewScale());

		// The size is cut to 60% before the position is computed, so the centring below uses the
		// reduced size.
		sprite.setSize(sprite.getWidth()*0.6f, sprite.getHeight()*0.6f);
		float x = com.badlogic.gdx.Gdx.graphics.getWidth() * 0.5f - sprite.getWidth()*0.5f;
		float y = com.badlogic.gdx.Gdx.graphics.getHeight() * 0.8f - sprite.getHeight()*0.5f;
		sprite.setPosition(x, y);

		float endY = sprite.getY();

		// The logo is parked with its bottom at the top edge, then tweened down to endY over 0.7 s
		// with no delay, so it moves before the other queued entrances.
		sprite.setY(com.badlogic.gdx.Gdx.graphics.getHeight());
		float duration = 0.7f;
		Tween tween = Tween.to(sprite, 5, duration).ease(TweenEquations.easeInOutExpo).target(endY);
		tweens.add(tween);

		return sprite;
	}

	public Sprite createPackshot(){
		Sprite packshot = SpriteFactory2.createSprite(GameAssets.menuAtlas, "packshot", ScaleUtil.getViewScale()*0.8f);

		// Both offsets use 2% of the screen width, so the gap is the same on each axis.
		packshot.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth()*0.02f, com.badlogic.gdx.Gdx.graphics.getWidth()*0.02f);

		return packshot;
	}

	public Array<Sprite> createTrees(){
		Sprite treeLeft = SpriteFactory2.createSprite(GameAssets.gameAtlas, "tree_left", ScaleUtil.getViewScale());
		Sprite treeRight = SpriteFactory2.createSprite(GameAssets.gameAtlas, "tree_right", ScaleUtil.getViewScale());

		treeLeft.setPosition(0, 0);
		// The trees sit flush in the bottom corners, with the right tree's right edge on the
		// screen's right edge.
		treeRight.setPosition(com.badlogic.gdx.Gdx.graphics.getWidth()-treeRight.getWidth(), 0);

		return new Array<Sprite>(new Sprite[]{treeLeft, treeRight});
	}

	/**
	 * Each queued BaseTween is cast to Tween or Timeline to match Timeline.push's separate
	 * overloads; any other subclass is not pushed. In a parallel timeline, completion comes after
	 * the longest child ends, which is 1.55 s when the zelkas are queued.
	 */
	public void playIntro(final Runnable callback, TweenManager tweenManager){
		Timeline timeline = Timeline.createParallel().beginParallel();

		for (BaseTween tween : tweens){
			if (tween instanceof Tween) timeline.push((Tween) tween);
			else if (tween instanceof  Timeline) timeline.push((Timeline) tween);
		}

		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int i, BaseTween aurelienRibontween) {
				// Only the COMPLETE event runs the callback. A null callback is accepted, and
				// completion then does nothing.
				if (i!= TweenCallback.COMPLETE) return;
				if (callback!=null) callback.run();
			}
		}).end().start(tweenManager);
	}

}
