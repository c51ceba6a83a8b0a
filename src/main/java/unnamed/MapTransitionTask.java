/*
 * Plays the exit animation for a chosen map button and then opens the loading state for that
 * button's module. run turns off camera control and centres a radial blur on the button. It then
 * starts a parallel timeline on the shared tween manager: blur strength rises to 15 over 0.75 s,
 * and after a 0.1 s delay glow strength falls to 0 over 0.65 s. Bloom turns on when the glow tween
 * starts, and when it completes a Timer task opens loading 0.45 s later. With the 0.3 s timeline
 * delay, loading opens about 0.3 + 0.1 + 0.65 + 0.45 = 1.5 s after run.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.loading.LoadingState;
import com.meldelin.nimm2.megaapp.map.mapstates.MapController;
import com.meldelin.nimm2.megaapp.map.mapstates.MapRenderer;
import com.meldelin.nimm2.megaapp.map.mapstates.MapState;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.TweenManagerHolder;

public class MapTransitionTask implements Runnable {
	private final StarLayer button;
	private final MapState mapState;

	public MapTransitionTask(StarLayer button, MapState mapState) {
		this.button = button;
		this.mapState = mapState;
	}

	@Override
	public void run() {
		((MapController)mapState.controller).cameraController.setEnabled(false);
		
		// Centre of the button's bounds; unproject converts it from screen to camera world
		// coordinates before it becomes the blur centre.
		float x = button.getBounds().x + 0.5f * button.getBounds().width;
		float y = button.getBounds().y + 0.5f * button.getBounds().height;

		Vector3 center = new Vector3(x, y, 1);
		((MapRenderer)mapState.renderer).camera.unproject(center);
		((MapRenderer)mapState.renderer).postProcessing.setBlurCenter(center.x, center.y);
		((MapRenderer)mapState.renderer).postProcessing.enableRadialBlur();
		
		Timeline timeline = Timeline.createParallel();
		timeline.beginParallel();
		
		timeline.push(
				Tween.to(((MapRenderer)mapState.renderer).postProcessing.blurStrength, 1, 0.75f).target(15f).ease(new TweenEquation() {
			
			@Override
			public float compute(float t) {
				return Interpolation.pow2.apply(t);
			}
		}));

		// Only START and COMPLETE are requested as triggers, the two events the callback handles.
		timeline.push(
				Tween.to(((MapRenderer)mapState.renderer).postProcessing.glowStrength, 1, 0.65f).target(0f).setCallbackTriggers(TweenCallback.START | TweenCallback.COMPLETE)
				.setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int eventType, BaseTween<?> source) {
						switch (eventType) {
							case START:
								((MapRenderer)mapState.renderer).postProcessing.enableBloom();
								break;
							case COMPLETE:
								Timer.schedule(createLoadTask(),
										0.45f);
								break;
						}
					}
				})
				.ease(new TweenEquation() {
			
			@Override
			public float compute(float t) {
				return Interpolation.pow2.apply(t);
			}
		}).delay(0.1f));
		
		timeline.delay(0.3f);
		
		timeline.end();
		timeline.start(TweenManagerHolder.tweenManager);
		
		((UiScreen)Gdx.app.getApplicationListener()).show(GeneralUI.BTN_SOUND);
		
		// Every module entry's spine actor is reset before the pressed button plays its one-shot
		// onclick animation; the button must be a SpineIconWidget or the cast throws.
		for (int i = 0; i < ((MapRenderer)mapState.renderer).moduleLayer.entries.size; i++) {
			((MapRenderer)mapState.renderer).moduleLayer.entries.get(i).spineActor.reset();
		}
		
		((SpineIconWidget)button).spineActor.setAnimation("onclick", false);
	}

	/**
	 * libGDX's Timer runs the task on the application thread.
	 */
	private Timer.Task createLoadTask() {
		return new Timer.Task() {
			@Override
			public void run() {
				LoadingState.open(button.getModuleIdent());
			}
		};
	}
}
