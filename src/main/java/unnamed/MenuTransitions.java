/*
 * Both methods go through fade and share the static transitioning flag: fade raises it, and the
 * timeline's completion lowers it. enter builds a RulesMenu, sets it on the menu renderer, logs
 * the opening and fades the popup in. exit logs the closing and fades the same popup out. Only
 * when that fade completes does exit take the popup off the renderer and track the menu screen.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.meldelin.wiezanimm2.AnalyticsEvents;
import com.meldelin.wiezanimm2.ScreenEvents;
import com.meldelin.wiezanimm2.states.MenuState;

import my.altenor.TweenManagerHolder;

/**
 * Opens and closes the menu's rules popup (RulesMenu) with a short fade. While a fade runs the
 * menu ignores the info and sound buttons.
 */
public class MenuTransitions {
	private static final float DURATION = 0.3f;
	private static boolean transitioning;

	public static boolean isTransitioning() {
		return transitioning;
	}

	public static void enter(MenuState state) {
		RulesMenu popup = new RulesMenu();
		state.renderer.popup = popup;
		AnalyticsEvents.logRulesEnter();
		ScreenEvents.trackRules();
		fade(popup, 0, 1, null);
	}

	/**
	 * Expects the popup that enter set. It stays on the renderer, and keeps being drawn, until the
	 * fade-out completes.
	 */
	public static void exit(final MenuState state) {
		AnalyticsEvents.logRulesExit();
		fade(state.renderer.popup, 1, 0, new Runnable() {
			@Override
			public void run() {
				state.renderer.popup = null;
				ScreenEvents.trackMenu();
			}
		});
	}

	private static void fade(RulesMenu popup, float from, float to, final Runnable onFinished) {
		// Raised before the tweens start and lowered only on COMPLETE, so the flag covers the
		// whole fade.
		transitioning = true;
		Timeline timeline = Timeline.createParallel();
		for (Sprite sprite : popup.sprites) {
			// Each sprite starts from the from value, so a fade always begins at a known alpha.
			sprite.setAlpha(from);
			timeline.push(Tween.to(sprite, 3, DURATION).target(to));
		}
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type != COMPLETE) return;
				transitioning = false;
				if (onFinished != null) onFinished.run();
			}
		}).start(TweenManagerHolder.tweenManager);
	}
}
