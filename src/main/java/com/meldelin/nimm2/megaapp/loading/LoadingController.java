/*
 * Drives the loading screen. It builds a LoadingSystem with a fixed step sequence for the static
 * previous and target modules, and maps the system's events to renderer notices. After
 * loading_complete it schedules LoadingFinishTask to run one second later. Each frame it advances
 * the steps and, once the renderer is ready, steps the spine animation and cycles the dotted text.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import my.altenor.states.AppController;

import unnamed.CooldownTimer;

public class LoadingController extends AppController<LoadingState>	{

	private int textIndex;
	/**
	 * The text advances on frames where textTimer.update returns false.
	 */
	private CooldownTimer textTimer = new CooldownTimer(0.5f);
	/**
	 * This reads LoadingState's statics when the controller is built, so LoadingState.open must
	 * set them before switching to the state.
	 */
	private final LoadingSystem loadingSystem = new LoadingSystem(LoadingState.previousModule, LoadingState.targetModule);

	public LoadingController(LoadingState state)	{
		super(state);
		// Steps run strictly in this order. ShortDelayStep is listed three times, and each entry
		// gets its own instance.
		loadingSystem.addSteps(OrientationStep.class, ShortDelayStep.class, ShowGameStep.class, DownloadStep.class, LongDelayStep.class, ClearTweensStep.class, BadgeStep.class, GameLoadedStep.class, ShortDelayStep.class, ResizeStep.class, ShortDelayStep.class);
		loadingSystem.addListener("no_internet_connection", e -> {
			// Renderer exceptions are logged and swallowed, so they never propagate out of the
			// step that dispatched the event.
			try {
				((LoadingRenderer) state.renderer).showNoInternet();
			} catch (Exception ex) {
				Gdx.app.log("LoadingController", ex.getLocalizedMessage(), ex);
			}
		});
		loadingSystem.addListener("no_drive_space", e -> {
			try {
				((LoadingRenderer) state.renderer).showNoDriveSpace();
			} catch (Exception ex) {
				Gdx.app.log("LoadingController", ex.getLocalizedMessage(), ex);
			}
		});
		loadingSystem.addListener("downloading_start", e -> {
			try {
				((LoadingRenderer) state.renderer).showDownloadNotice(true);
			} catch (Exception ex) {
				Gdx.app.log("LoadingController", ex.getLocalizedMessage(), ex);
			}
		});
		loadingSystem.addListener("downloading_end", e -> {
			try {
				((LoadingRenderer) state.renderer).showDownloadNotice(false);
			} catch (Exception ex) {
				Gdx.app.log("LoadingController", ex.getLocalizedMessage(), ex);
			}
		});
		loadingSystem.addListener("loading_complete", e -> Timer.schedule(new LoadingFinishTask(this), 1.0f));
	}

	@Override
	public void update(float delta)	{
		loadingSystem.update(delta);
		if (state.renderer != null && state.renderer.ready)	{
			state.renderer.spineAnimation.step(delta);
			// cycles through the loading texts whenever the timer runs out
			if (state.renderer.messageLabel != null)	{
				if (!textTimer.update(delta)) {
					// The index is incremented before the modulo: starting at 0 it shows entry 1,
					// then 2, then 0, cycling from two dots to three to one.
					state.renderer.messageLabel.setText(state.renderer.loadingTexts[++textIndex % state.renderer.loadingTexts.length]);
				}
			}
		}
	}

}
