package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.meldelin.wiezanimm2.states.MenuRenderer;

import my.altenor.TweenManagerHolder;

/**
 * Leaves the menu: the buttons and the jellies slide up out of the screen, then onFinished runs
 * (the start of gameplay). A second call for the same menu is ignored.
 */
public class MenuExitTransition {
	private static final float DURATION = 0.4f;
	private static MenuRenderer playing;

	private final MenuRenderer renderer;
	private final Runnable onFinished;

	public MenuExitTransition(MenuRenderer renderer, Runnable onFinished) {
		this.renderer = renderer;
		this.onFinished = onFinished;
	}

	public void playExitAnimation() {
		if (playing == renderer) return;
		playing = renderer;
		Timeline timeline = Timeline.createParallel();
		for (Sprite sprite : renderer.buttons) {
			timeline.push(Tween.to(sprite, 5, DURATION).target(sprite.getY() + Gdx.graphics.getHeight()));
		}
		for (Sprite sprite : renderer.topSprites) {
			timeline.push(Tween.to(sprite, 5, DURATION).target(sprite.getY() + Gdx.graphics.getHeight()));
		}
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type != COMPLETE) return;
				onFinished.run();
			}
		}).start(TweenManagerHolder.tweenManager);
	}
}
